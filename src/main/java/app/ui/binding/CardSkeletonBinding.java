/*
 * Binds the card skeleton layout, whose root is a CardView, and exposes the shimmer view and two
 * skeleton containers as fields. The single inflate overload inflates against an optional parent
 * and passes the resulting root to bind. bind requires all ten child ids to be present, checks
 * them in a fixed order and throws a NullPointerException naming the first id it cannot find. That
 * order decides which id is reported when several are missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;
import no.valtario.android.ui.Shimmer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardSkeletonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Shimmer shimmerSkeleton;

  @NonNull
  public final LinearLayout skeleton2Layout;

  @NonNull
  public final ConstraintLayout skeleton3Layout;

  /**
   * Only the shimmer and the skeleton2 and skeleton3 containers are kept; the block views and the
   * other layouts passed in serve as presence checks in bind.
   */
  private CardSkeletonBinding(@NonNull CardView rootView, @NonNull View bigBlockView,
      @NonNull View firstBlock, @NonNull View fourthBlock, @NonNull LinearLayout linearLayout,
      @NonNull View secondBlock, @NonNull Shimmer shimmerSkeleton,
      @NonNull LinearLayout skeleton1Layout, @NonNull LinearLayout skeleton2Layout,
      @NonNull ConstraintLayout skeleton3Layout, @NonNull View thirdBlock) {
    this.rootView = rootView;
    this.shimmerSkeleton = shimmerSkeleton;
    this.skeleton2Layout = skeleton2Layout;
    this.skeleton3Layout = skeleton3Layout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload here; pass null with false to inflate without a container,
   * since true with a null parent fails in addView.
   */
  @NonNull
  public static CardSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the card itself, which bind needs as its root; a
    // given parent only supplies layout params.
    View root = inflater.inflate(R.layout.evtevio_card_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // A break skips the constructor and leaves id set to the lookup that failed; with firstBlock
    // absent, bigBlockView passes, id becomes the firstBlock id, and the throw below reports that
    // name.
    missingId: {
      id = R.id.bigBlockView;
      View bigBlockView = ViewBindings.findChildViewById(rootView, id);
      if (bigBlockView == null) {
        break missingId;
      }

      id = R.id.firstBlock;
      View firstBlock = ViewBindings.findChildViewById(rootView, id);
      if (firstBlock == null) {
        break missingId;
      }

      id = R.id.fourthBlock;
      View fourthBlock = ViewBindings.findChildViewById(rootView, id);
      if (fourthBlock == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.secondBlock;
      View secondBlock = ViewBindings.findChildViewById(rootView, id);
      if (secondBlock == null) {
        break missingId;
      }

      id = R.id.shimmerSkeleton;
      // Shimmer is looked up like any other view; the layout element must be of this type or the
      // assignment fails with a ClassCastException.
      Shimmer shimmerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSkeleton == null) {
        break missingId;
      }

      id = R.id.skeleton1_layout;
      LinearLayout skeleton1Layout = ViewBindings.findChildViewById(rootView, id);
      if (skeleton1Layout == null) {
        break missingId;
      }

      id = R.id.skeleton2_layout;
      LinearLayout skeleton2Layout = ViewBindings.findChildViewById(rootView, id);
      if (skeleton2Layout == null) {
        break missingId;
      }

      id = R.id.skeleton3_layout;
      ConstraintLayout skeleton3Layout = ViewBindings.findChildViewById(rootView, id);
      if (skeleton3Layout == null) {
        break missingId;
      }

      id = R.id.thirdBlock;
      View thirdBlock = ViewBindings.findChildViewById(rootView, id);
      if (thirdBlock == null) {
        break missingId;
      }

      // The root is cast to CardView only here, so a root of another type throws a
      // ClassCastException after all ten children were found.
      return new CardSkeletonBinding((CardView) rootView, bigBlockView, firstBlock, fourthBlock,
          linearLayout, secondBlock, shimmerSkeleton, skeleton1Layout, skeleton2Layout,
          skeleton3Layout, thirdBlock);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
