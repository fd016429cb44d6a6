/*
 * Declares an app-specific FileProvider subclass that adds no behaviour of its own.
 */
package pl.norririo.treespot.oswiecim_vavrecka

import androidx.core.content.FileProvider

class TreespotFileProvider : FileProvider()
