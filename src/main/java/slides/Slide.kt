/*
 * One page of the slide pager: its index, its image resource and its text.
 */
package slides

import androidx.annotation.DrawableRes

data class Slide(val index: Int, @DrawableRes val image: Int, val text: String)
