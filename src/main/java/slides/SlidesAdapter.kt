/*
 * Feeds a ViewPager one inflated page per Slide, with an image and text. The finish button shows
 * only on the last page and calls onFinish. Each page's root view serves as its own key, which
 * isViewFromObject and destroyItem rely on.
 */
package slides

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.PagerAdapter
import no.valtario.android.R

class SlidesAdapter(
    private val context: Context,
    private val slides: List<Slide>,
    private val onFinish: () -> Unit
) : PagerAdapter() {

    override fun getCount(): Int = slides.size

    /**
     * instantiateItem returns the page view itself as the key, so a reference comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val slide = slides[position]
        val view = LayoutInflater.from(context).inflate(R.layout.item_slide, container, false)
        ViewCompat.requireViewById<ImageView>(view, R.id.imgSlide).setImageResource(slide.image)
        ViewCompat.requireViewById<TextView>(view, R.id.txtSlide).text = slide.text
        val finishButton = ViewCompat.requireViewById<Button>(view, R.id.btnSlideFinish)
        // Only the last position shows the button; for example, with 4 slides that is position 3.
        finishButton.visibility = if (position == slides.size - 1) View.VISIBLE else View.GONE
        finishButton.setOnClickListener { onFinish() }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
