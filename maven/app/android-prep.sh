#!/bin/bash
# Build plumbing run by exec-maven-plugin in generate-sources (see pom.xml):
# 1. copy src/main/java less the files listed in maven/excluded.txt to $APP_SRC (kotlin-maven-plugin has no excludes);
# 2. run Debian's aapt over the app res + every AAR's res, writing R.java for the app package,
#    for every library package (--extra-packages) and for $APP_EXTRA_PACKAGES, plus resources.ap_.
set -euo pipefail
: "${SRC_DIR:?}" "${EXCLUDED:?}" "${APP_SRC:?}" "${STUBS_SRC:?}"
: "${AARS_DIR:?}" "${APP_MANIFEST:?}" "${APP_RES:?}" "${FRAMEWORK_RES:?}" "${R_DIR:?}" "${AP_FILE:?}"
APP_EXTRA_PACKAGES=${APP_EXTRA_PACKAGES:-}

rm -rf "$APP_SRC"; mkdir -p "$APP_SRC" "$STUBS_SRC"
(cd "$SRC_DIR" && find . -type f | sed 's|^\./||' | sort) \
  | grep -vxF -f <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$EXCLUDED" | grep -v '^$') \
  | (cd "$SRC_DIR" && xargs -r -d '\n' cp --parents -t "$APP_SRC")
echo "android-prep: $(find "$APP_SRC" -type f | wc -l) source files in the build, $(grep -cv '^\s*\(#\|$\)' "$EXCLUDED") left out"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }
[ -d "$AARS_DIR" ] || { echo "missing $AARS_DIR (built by the android-libs module)" >&2; exit 1; }
rm -rf "$R_DIR"; mkdir -p "$R_DIR"

res_args=()
pkgs=()
for d in "$AARS_DIR"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    res_args+=(-S "$d/res")
  fi
  # a library needs its own R class only if it has resources (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
done
if [ -n "$APP_EXTRA_PACKAGES" ]; then IFS=: read -r -a extra <<< "$APP_EXTRA_PACKAGES"; pkgs+=("${extra[@]}"); fi
extra_joined=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# the app's assets (next to res) go into resources.ap_ too
asset_args=()
[ -d "$APP_RES/../assets" ] && asset_args=(-A "$APP_RES/../assets")

aapt package -f -m --auto-add-overlay \
  -M "$APP_MANIFEST" "${asset_args[@]}" \
  -S "$APP_RES" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra_joined" \
  -J "$R_DIR" \
  -F "$AP_FILE"
echo "android-prep: $(( ${#res_args[@]} / 2 )) library res dirs, $(find "$R_DIR" -name R.java | wc -l) R classes"
