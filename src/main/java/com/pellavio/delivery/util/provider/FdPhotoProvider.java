/*
 * An unchanged FileProvider under its own class, so it can be declared as a separate provider.
 */
package com.pellavio.delivery.util.provider;

import androidx.core.content.FileProvider;

public class FdPhotoProvider extends FileProvider {}
