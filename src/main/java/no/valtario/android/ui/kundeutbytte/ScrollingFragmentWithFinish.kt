/*
 * Shows a four-slide pager about giving the dividend away, reusing the confirmation layout with
 * its single-message container hidden. The slides adapter gets a callback that forwards to
 * closeAction. create sets that action, and onAttachContext rebuilds it after system re-creation.
 * The toolbar back image opens home, while the skip text jumps to the last slide and is blanked
 * there.
 */
package no.valtario.android.ui.kundeutbytte

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.ui.binding.ActionConfirmationBinding
import app.navigation.AppNavigator
import no.valtario.android.R
import no.valtario.android.app.ui.BindingBaseFragment
import slides.Slide
import slides.SlidesAdapter
import app.util.setGone
import app.util.show
import app.util.viewContext

class ScrollingFragmentWithFinish : BindingBaseFragment<ActionConfirmationBinding>() {

    /**
     * The no-op default also serves as the "not set" marker that onAttachContext tests by
     * identity.
     */
    var closeAction : () -> Unit = ScrollingDefaultAction

    companion object {
        /**
         * The action is kept only in a field, not in arguments or saved state, so a fragment
         * re-created by the system comes back holding the default.
         */
        fun create(closeAction: () -> Unit) : ScrollingFragmentWithFinish {

            var fragment = ScrollingFragmentWithFinish()
            fragment.closeAction = closeAction

            return fragment
        }
    }

    /**
     * The === check keeps any action passed to create. If the host is not a KundeUtbytteActivity,
     * the no-op stays in place.
     */
    override fun onAttachContext(context: Context) {
        super.onAttachContext(context)
        // restored by the system, it has lost the action it was given: the last slide gives the dividend away
        if (closeAction === ScrollingDefaultAction && context is KundeUtbytteActivity) closeAction = {
            AppNavigator(context).closeScrollingFragment()
            context.giveAway()
        }
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)

        bindSlides(view)
    }

    fun bindSlides(view: View){
        // The layout is shared with SingleActionConfirmationFragment, so its single-message part
        // is hidden and the pager part is shown.
        views.containerLayout.setGone()
        views.scrollingContainer.show()

        views.toolbar.titleText.setText(getString(R.string.kundeutbytte_title))

        // This opens home whatever closeAction holds.
        views.toolbar.backImage.setOnClickListener { _ -> onCloseClicked(view) }
        views.toolbar.actionText.setText(getString(R.string.kundeutbytte_skip))

        views.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            // Positions start at zero, so 3 is the fourth and last slide. Every other page gets
            // the skip text back.
            override fun onPageSelected(position: Int) {
                // No skip text on the last slide
                if (position == 3){
                    views.toolbar.actionText.setText("")
                } else {
                    views.toolbar.actionText.setText(getString(R.string.kundeutbytte_skip))
                }
            }

        })
        views.viewPager.apply {
            // The callback object reads closeAction only when invoked, so a change to the field
            // after binding still takes effect.
            adapter = SlidesAdapter(
                view.viewContext,
                listOf(
                    Slide(
                        1,
                        R.drawable.kundeutbytte_slide_1,
                        getString(R.string.ku_gibort_desc1)
                    ),
                    Slide(
                        2,
                        R.drawable.logout_friends_hands_up,
                        getString(R.string.ku_gibort_desc2)
                    ),
                    Slide(
                        3,
                        R.drawable.kundeutbytte_slide_3,
                        getString(R.string.ku_gibort_desc3)
                    ),
                    Slide(
                        4,
                        R.drawable.kundeutbytte_slide_4,
                        getString(R.string.ku_gibort_desc)
                    )
                ),
                object : () -> Unit {
                    override fun invoke() {

                        closeAction.invoke()
                    }
                })
        }

        // This is attached after the adapter is set, so the indicator sees all four pages.
        views.indicator.setViewPager(views.viewPager)

        views.toolbar.actionText.setOnClickListener { _ -> onSkipClicked(view) }
    }

    private fun onCloseClicked(view: View){
        AppNavigator(requireActivity()).openHome()
    }

    private fun onSkipClicked(view: View){
        // Index 4 is one past the last page (3). ViewPager clamps it to the last page, so skipping
        // scrolls smoothly to the fourth slide.
        views.viewPager.setCurrentItem(4, true)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        val binding = ActionConfirmationBinding.inflate(inflater,container,false)

        return bindViews(binding)
    }

}
