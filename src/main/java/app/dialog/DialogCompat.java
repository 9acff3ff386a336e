/*
 * Gives callers one dialog API backed either by the platform android.app.AlertDialog or by the
 * AndroidX AlertDialog, chosen at runtime by API level. newBuilder picks FrameworkBuilder on API
 * 21 and up and AppCompatBuilder below that. Both implement DialogBuilder by forwarding each
 * setter to a wrapped AlertDialog.Builder and returning themselves, so calls chain. create() hands
 * the built dialog to the matching DialogCompat subclass, which forwards show, cancel, dismiss and
 * the getters to it. Configure the builder fully before create() or show(), because each of those
 * reads the builder's settings at that moment.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

/**
 * Common surface over the two dialog types, so callers never handle either AlertDialog class
 * directly. Instances come from DialogBuilder.create() or show(), and each subclass holds one
 * dialog for its whole life.
 */
public abstract class DialogCompat {
    /**
     * Both subclasses skip the call when the dialog is not showing, so calling it twice or before
     * show() does nothing and the wrapped dialog's cancel is never reached.
     */
    public abstract void cancel();

    /**
     * Carries the same isShowing guard as cancel, so a dialog that was never shown or is already
     * closed is left alone.
     */
    public abstract void dismiss();

    /**
     * Passes the which-button constant straight to the wrapped dialog. AlertDialog builds its
     * buttons when it is first shown, so call this after show() to get a usable button.
     */
    public abstract Button getButton(int i);

    @NonNull
    public abstract Context getContext();

    @Nullable
    public abstract View getCurrentFocus();

    @NonNull
    public abstract LayoutInflater getLayoutInflater();

    /**
     * Returns the list built from the item, adapter or cursor setters, and null when the dialog
     * has no list.
     */
    @Nullable
    public abstract ListView getListView();

    @Nullable
    public abstract Activity getOwnerActivity();

    /**
     * Returns the wrapped dialog's volume control stream as an AudioManager stream constant.
     */
    public abstract int getVolumeControlStream();

    @Nullable
    public abstract Window getWindow();

    public abstract boolean isShowing();

    /**
     * Displays the wrapped dialog. Both subclasses call it unconditionally, unlike cancel and
     * dismiss.
     */
    public abstract void show();

    /**
     * Fluent builder contract. Every setter in both implementations returns the same builder
     * instance, so a chain like newBuilder(ctx).setTitle(t).setMessage(m).show() configures a
     * single underlying AlertDialog.Builder.
     */
    public interface DialogBuilder {
        /**
         * Builds a new dialog from the settings made so far without showing it. Each call yields a
         * separate dialog.
         */
        DialogCompat create();

        @NonNull
        Context getContext();

        DialogBuilder setAdapter(ListAdapter listAdapter, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setCancelable(boolean z);

        /**
         * The String names the cursor column whose text is shown for each row. The listener
         * receives the clicked row's position.
         */
        DialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener onClickListener, String str);

        DialogBuilder setCustomTitle(View view);

        DialogBuilder setIcon(@DrawableRes int i);

        DialogBuilder setIcon(Drawable drawable);

        /**
         * Takes a theme attribute that resolves to a drawable, not a drawable resource id.
         */
        DialogBuilder setIconAttribute(@AttrRes int i);

        DialogBuilder setItems(@ArrayRes int i, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setItems(CharSequence[] charSequenceArr, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setMessage(@StringRes int i);

        DialogBuilder setMessage(CharSequence charSequence);

        /**
         * The boolean array gives the initial check state for each item in order. The listener
         * reports each toggle with its position and new checked state.
         */
        DialogBuilder setMultiChoiceItems(@ArrayRes int i, boolean[] zArr, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener);

        /**
         * The first String names an integer column where 1 marks a row as checked and 0 as
         * unchecked. The second names the column supplying each row's label.
         */
        DialogBuilder setMultiChoiceItems(Cursor cursor, String str, String str2, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener);

        DialogBuilder setMultiChoiceItems(CharSequence[] charSequenceArr, boolean[] zArr, DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener);

        DialogBuilder setNegativeButton(@StringRes int i, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setNeutralButton(@StringRes int i, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener);

        DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener);

        DialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener);

        DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener);

        DialogBuilder setPositiveButton(@StringRes int i, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener);

        /**
         * i2 is the position checked at first, and -1 leaves every item unchecked.
         */
        DialogBuilder setSingleChoiceItems(@ArrayRes int i, int i2, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setSingleChoiceItems(Cursor cursor, int i, String str, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setSingleChoiceItems(ListAdapter listAdapter, int i, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setSingleChoiceItems(CharSequence[] charSequenceArr, int i, DialogInterface.OnClickListener onClickListener);

        DialogBuilder setTitle(@StringRes int i);

        DialogBuilder setTitle(CharSequence charSequence);

        /**
         * Inflates the given layout into the dialog's content area. The FrameworkBuilder version
         * drops this call below API 21.
         */
        DialogBuilder setView(int i);

        DialogBuilder setView(View view);

        /**
         * Equivalent to create() followed by show() on the result. Keep the returned object to
         * dismiss or cancel the dialog later.
         */
        DialogCompat show();
    }

    /**
     * Deprecated alias that forwards to newBuilder(Context) unchanged.
     */
    @Deprecated
    public static DialogBuilder createBuilder(Context context) {
        return newBuilder(context);
    }

    /**
     * Chooses the backend by API level. For example, on API 19 this returns an AppCompatBuilder,
     * and on API 30 a FrameworkBuilder. Code that casts the result or reads its public builder
     * field must handle both types.
     */
    public static DialogBuilder newBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new FrameworkBuilder(context);
        }
        return new AppCompatBuilder(context);
    }

    /**
     * Themed variant that forwards to newBuilder(Context, int). Unlike the one-argument
     * createBuilder, this overload is not marked deprecated.
     */
    public static DialogBuilder createBuilder(Context context, int themeResId) {
        return newBuilder(context, themeResId);
    }

    /**
     * Uses the same API-level split as newBuilder(Context). themeResId goes to whichever
     * AlertDialog.Builder is created, and 0 selects the context's default alert dialog theme.
     */
    public static DialogBuilder newBuilder(Context context, int themeResId) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new FrameworkBuilder(context, themeResId);
        }
        return new AppCompatBuilder(context, themeResId);
    }

    /**
     * Backend used below API 21. Every setter forwards to the AndroidX AlertDialog.Builder and
     * returns this, so chained calls all act on one builder.
     */
    public static class AppCompatBuilder implements DialogBuilder {
        /**
         * Public, so callers can reach builder features the DialogBuilder interface does not
         * expose. Changes made through it show up in the next create().
         */
        public AlertDialog.Builder builder;

        public AppCompatBuilder(@NonNull Context context) {
            // Theme 0 makes AlertDialog.Builder resolve the alert dialog theme from the context.
            this(context, 0);
        }

        public AppCompatBuilder(@NonNull Context context, @StyleRes int themeResId) {
            this.builder = new AlertDialog.Builder(context, themeResId);
        }

        @Override
        public DialogCompat create() {
            // Wraps the freshly built AndroidX dialog in AppCompatDialogImpl, which lets create()
            // return the shared DialogCompat type instead of the AlertDialog itself.
            return new AppCompatDialogImpl(this.builder.create());
        }

        @Override
        @NonNull
        public Context getContext() {
            // Returns the builder's context, which can be a theme wrapper around the context
            // passed in rather than that exact object.
            return this.builder.getContext();
        }

        @Override
        public DialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            // The listener's second argument is the clicked position in the adapter.
            this.builder.setAdapter(adapter, listener);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean cancelable) {
            this.builder.setCancelable(cancelable);
            return this;
        }

        @Override
        public DialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
            this.builder.setCursor(cursor, listener, labelColumn);
            return this;
        }

        @Override
        public DialogBuilder setCustomTitle(View customTitleView) {
            this.builder.setCustomTitle(customTitleView);
            return this;
        }

        @Override
        public DialogBuilder setIcon(@DrawableRes int iconId) {
            this.builder.setIcon(iconId);
            return this;
        }

        @Override
        public DialogBuilder setIcon(Drawable icon) {
            this.builder.setIcon(icon);
            return this;
        }

        @Override
        public DialogBuilder setIconAttribute(@AttrRes int attrId) {
            this.builder.setIconAttribute(attrId);
            return this;
        }

        @Override
        public DialogBuilder setItems(@ArrayRes int itemsId, DialogInterface.OnClickListener listener) {
            this.builder.setItems(itemsId, listener);
            return this;
        }

        @Override
        public DialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.builder.setItems(items, listener);
            return this;
        }

        @Override
        public DialogBuilder setMessage(@StringRes int messageId) {
            this.builder.setMessage(messageId);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence message) {
            this.builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(@ArrayRes int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            this.builder.setMultiChoiceItems(itemsId, checkedItems, listener);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            this.builder.setMultiChoiceItems(items, checkedItems, listener);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
            this.builder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            this.builder.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.builder.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setNeutralButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            this.builder.setNeutralButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.builder.setNeutralButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.builder.setOnCancelListener(onCancelListener);
            return this;
        }

        @Override
        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            // Forwarded with no API-level check, unlike the FrameworkBuilder version.
            this.builder.setOnDismissListener(onDismissListener);
            return this;
        }

        @Override
        public DialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            this.builder.setOnItemSelectedListener(listener);
            return this;
        }

        @Override
        public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.builder.setOnKeyListener(onKeyListener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            this.builder.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.builder.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            this.builder.setSingleChoiceItems(itemsId, checkedItem, listener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
            this.builder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            this.builder.setSingleChoiceItems(adapter, checkedItem, listener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.builder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        @Override
        public DialogBuilder setTitle(@StringRes int titleId) {
            this.builder.setTitle(titleId);
            return this;
        }

        @Override
        public DialogBuilder setTitle(CharSequence title) {
            this.builder.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setView(int layoutResId) {
            // Forwarded on every API level, whereas FrameworkBuilder drops this call below 21.
            this.builder.setView(layoutResId);
            return this;
        }

        @Override
        public DialogBuilder setView(View view) {
            this.builder.setView(view);
            return this;
        }

        @Override
        public DialogCompat show() {
            // Builds a new dialog on each call, so calling show() twice on one builder opens two
            // separate dialogs.
            DialogCompat dialogImp = create();
            dialogImp.show();
            return dialogImp;
        }
    }

    /**
     * Backend that newBuilder returns on API 21 and up. It wraps the platform
     * android.app.AlertDialog.Builder and mirrors AppCompatBuilder method for method, apart from
     * two API-level guards.
     */
    public static class FrameworkBuilder implements DialogBuilder {
        /**
         * Public, so callers may configure the platform builder directly before create().
         */
        public android.app.AlertDialog.Builder builder;

        public FrameworkBuilder(@NonNull Context context) {
            this(context, 0);
        }

        public FrameworkBuilder(@NonNull Context context, @StyleRes int themeResId) {
            // Uses the two-argument platform constructor, where 0 again means the context's
            // default alert dialog theme.
            this.builder = new android.app.AlertDialog.Builder(context, themeResId);
        }

        @Override
        public DialogCompat create() {
            // Wraps the platform dialog in FrameworkDialogImpl, so callers see the same
            // DialogCompat type whichever backend built it.
            return new FrameworkDialogImpl(this.builder.create());
        }

        @Override
        @NonNull
        public Context getContext() {
            return this.builder.getContext();
        }

        @Override
        public DialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            this.builder.setAdapter(adapter, listener);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean cancelable) {
            this.builder.setCancelable(cancelable);
            return this;
        }

        @Override
        public DialogBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
            this.builder.setCursor(cursor, listener, labelColumn);
            return this;
        }

        @Override
        public DialogBuilder setCustomTitle(View customTitleView) {
            this.builder.setCustomTitle(customTitleView);
            return this;
        }

        @Override
        public DialogBuilder setIcon(@DrawableRes int iconId) {
            this.builder.setIcon(iconId);
            return this;
        }

        @Override
        public DialogBuilder setIcon(Drawable icon) {
            this.builder.setIcon(icon);
            return this;
        }

        @Override
        public DialogBuilder setIconAttribute(@AttrRes int attrId) {
            this.builder.setIconAttribute(attrId);
            return this;
        }

        @Override
        public DialogBuilder setItems(@ArrayRes int itemsId, DialogInterface.OnClickListener listener) {
            this.builder.setItems(itemsId, listener);
            return this;
        }

        @Override
        public DialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.builder.setItems(items, listener);
            return this;
        }

        @Override
        public DialogBuilder setMessage(@StringRes int messageId) {
            this.builder.setMessage(messageId);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence message) {
            this.builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(@ArrayRes int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            this.builder.setMultiChoiceItems(itemsId, checkedItems, listener);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            this.builder.setMultiChoiceItems(items, checkedItems, listener);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
            this.builder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            this.builder.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.builder.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setNeutralButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            this.builder.setNeutralButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.builder.setNeutralButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.builder.setOnCancelListener(onCancelListener);
            return this;
        }

        @Override
        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            // The platform builder has setOnDismissListener only from API 17. On older levels the
            // listener is silently not registered, and the builder is still returned. Through
            // newBuilder this class only runs on API 21 and up, so the check always passes there.
            // It matters only when the constructor is called directly.
            if (Build.VERSION.SDK_INT >= 17) {
                this.builder.setOnDismissListener(onDismissListener);
            }
            return this;
        }

        @Override
        public DialogBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            this.builder.setOnItemSelectedListener(listener);
            return this;
        }

        @Override
        public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.builder.setOnKeyListener(onKeyListener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            this.builder.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.builder.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            this.builder.setSingleChoiceItems(itemsId, checkedItem, listener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
            this.builder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            this.builder.setSingleChoiceItems(adapter, checkedItem, listener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.builder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        @Override
        public DialogBuilder setTitle(@StringRes int titleId) {
            this.builder.setTitle(titleId);
            return this;
        }

        @Override
        public DialogBuilder setTitle(CharSequence title) {
            this.builder.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setView(int layoutResId) {
            // The platform builder has setView(int) only from API 21. Below that the layout is not
            // set, and the dialog shows without it. newBuilder never reaches this branch on older
            // levels, but a directly constructed FrameworkBuilder can.
            if (Build.VERSION.SDK_INT >= 21) {
                this.builder.setView(layoutResId);
            }
            return this;
        }

        @Override
        public DialogBuilder setView(View view) {
            this.builder.setView(view);
            return this;
        }

        @Override
        public DialogCompat show() {
            // Follows the same create-then-show sequence as AppCompatBuilder.show(), so each call
            // opens a new dialog.
            DialogCompat dialogImp = create();
            dialogImp.show();
            return dialogImp;
        }
    }

    /**
     * Wrapper over one AndroidX AlertDialog. Every method delegates to that dialog, and cancel and
     * dismiss first check isShowing.
     */
    public static class AppCompatDialogImpl extends DialogCompat {
        /**
         * Public, so callers can use AndroidX dialog methods that DialogCompat does not declare.
         * It is set once, by the constructor.
         */
        public AlertDialog dialog;

        public AppCompatDialogImpl(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void show() {
            this.dialog.show();
        }

        @Override
        public void cancel() {
            // isShowing is false both before the first show() and after any earlier cancel or
            // dismiss, so each of those cases skips the call.
            if (this.dialog.isShowing()) {
                this.dialog.cancel();
            }
        }

        @Override
        public void dismiss() {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }

        @Override
        public boolean isShowing() {
            return this.dialog.isShowing();
        }

        @Override
        public Button getButton(int whichButton) {
            // whichButton is expected to be DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or
            // BUTTON_NEUTRAL.
            return this.dialog.getButton(whichButton);
        }

        @Override
        @NonNull
        public Context getContext() {
            return this.dialog.getContext();
        }

        @Override
        @Nullable
        public View getCurrentFocus() {
            return this.dialog.getCurrentFocus();
        }

        @Override
        @NonNull
        public LayoutInflater getLayoutInflater() {
            return this.dialog.getLayoutInflater();
        }

        @Override
        @Nullable
        public ListView getListView() {
            // Delegates to the AndroidX dialog's own list view, which the builder's item, adapter
            // and cursor setters fill.
            return this.dialog.getListView();
        }

        @Override
        @Nullable
        public Activity getOwnerActivity() {
            return this.dialog.getOwnerActivity();
        }

        @Override
        public int getVolumeControlStream() {
            return this.dialog.getVolumeControlStream();
        }

        @Override
        @Nullable
        public Window getWindow() {
            return this.dialog.getWindow();
        }
    }

    /**
     * Platform counterpart of AppCompatDialogImpl, with identical delegation, including the
     * isShowing guards on cancel and dismiss.
     */
    public static class FrameworkDialogImpl extends DialogCompat {
        /**
         * Public, so callers can reach the platform dialog directly. It is set once, by the
         * constructor.
         */
        public android.app.AlertDialog dialog;

        public FrameworkDialogImpl(android.app.AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void show() {
            this.dialog.show();
        }

        @Override
        public void cancel() {
            if (this.dialog.isShowing()) {
                this.dialog.cancel();
            }
        }

        @Override
        public void dismiss() {
            // Skipped when not showing, matching the AndroidX wrapper, so dismissing twice is a
            // no-op.
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }

        @Override
        public boolean isShowing() {
            return this.dialog.isShowing();
        }

        @Override
        public Button getButton(int whichButton) {
            // The platform getButton takes the same DialogInterface button constants as the
            // AndroidX wrapper.
            return this.dialog.getButton(whichButton);
        }

        @Override
        @NonNull
        public Context getContext() {
            return this.dialog.getContext();
        }

        @Override
        @Nullable
        public View getCurrentFocus() {
            return this.dialog.getCurrentFocus();
        }

        @Override
        @NonNull
        public LayoutInflater getLayoutInflater() {
            return this.dialog.getLayoutInflater();
        }

        @Override
        @Nullable
        public ListView getListView() {
            return this.dialog.getListView();
        }

        @Override
        @Nullable
        public Activity getOwnerActivity() {
            return this.dialog.getOwnerActivity();
        }

        @Override
        public int getVolumeControlStream() {
            return this.dialog.getVolumeControlStream();
        }

        @Override
        @Nullable
        public Window getWindow() {
            // Returns the platform dialog's window, through which size, flags or soft-input mode
            // can be changed after creation.
            return this.dialog.getWindow();
        }
    }
}
