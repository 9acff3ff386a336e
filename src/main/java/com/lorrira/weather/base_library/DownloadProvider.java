/*
 * Subclasses FileProvider without any overrides, so every behaviour comes from FileProvider.
 */
package com.lorrira.weather.base_library;

import androidx.core.content.FileProvider;

public class DownloadProvider extends FileProvider {

}
