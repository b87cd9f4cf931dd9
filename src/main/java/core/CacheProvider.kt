/*
 * An empty cache interface and a default implementation that only holds a Context.
 */
package core

import android.content.Context

interface CacheProvider

class DefaultCacheProvider(private val context: Context) : CacheProvider
