/*
 * An empty FileProvider subclass, so that a separate provider entry can use its own class.
 */
package com.pelranor.tianlang.utils;

import androidx.core.content.FileProvider;

public class UMengFileProvider extends FileProvider {

}
