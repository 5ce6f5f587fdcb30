/*
 * Creates Android layout params for frame, relative, linear, plain view-group and flexbox parents
 * through small fluent builders. Each static factory returns a new builder whose constructor
 * allocates one params object. Every setter changes that object and returns the builder so calls
 * chain, and build, create, getParams and the other getters all return that same instance. Most
 * builders route width and height through measureSpecFor, which hands them back unchanged, while
 * the relative builder passes them directly with the same result.
 */
package app.ui.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class LayoutBuilders {
    /**
     * Shared instance that holds no state; the nested builders use it only to reach toMeasureSpec
     * through measureSpecFor.
     */
    public static final LayoutBuilders INSTANCE = new LayoutBuilders();

    private LayoutBuilders() {}

    // WRAP_CONTENT, MATCH_PARENT and 0 are passed through unchanged.
    private final int toMeasureSpec(int value) {
        // No branch inspects the value, so a pixel size such as 240 or a negative number is also
        // returned as is.
        return value;
    }

    public static final FrameParamsBuilder frameParams(int w, int h) {
        // Starts with Gravity.NO_GRAVITY; withGravity or gravity can later replace it on the same
        // params object.
        return new FrameParamsBuilder(w, h, Gravity.NO_GRAVITY);
    }

    public static final FrameParamsBuilder frameParamsWithGravity(int w, int h, int gravity) {
        return new FrameParamsBuilder(w, h, gravity);
    }

    public static final RelativeParamsBuilder relativeParams(int w, int h) {
        return new RelativeParamsBuilder(w, h);
    }

    public static final LinearParamsBuilder linearParams(int w, int h) {
        return new LinearParamsBuilder(w, h);
    }

    public static final LinearParamsBuilder linearParamsWithGravity(int w, int h, int gravity) {
        // Same as linearParams, then sets the child's gravity within its LinearLayout after the
        // params are created.
        return new LinearParamsBuilder(w, h, gravity);
    }

    public static final ViewParamsBuilder viewParams(int w, int h) {
        return new ViewParamsBuilder(w, h);
    }

    public static final FlexItemBuilder flexItem(int w, int h) {
        return new FlexItemBuilder(w, h);
    }

    private static final int measureSpecFor(LayoutBuilders builders, int value) {
        // Static bridge so the nested builder constructors can call the private instance method;
        // every call here passes INSTANCE.
        return builders.toMeasureSpec(value);
    }

    public static final class FrameParamsBuilder {
        /**
         * Created once and returned by every getter, so setter calls made after build still change
         * params already handed to a view.
         */
        private final FrameLayout.LayoutParams params;

        public FrameParamsBuilder(int w, int h, int gravity) {
            this.params = new FrameLayout.LayoutParams(
                    measureSpecFor(LayoutBuilders.INSTANCE, w),
                    measureSpecFor(LayoutBuilders.INSTANCE, h),
                    gravity
            );
        }

        public final FrameLayout.LayoutParams getParams() { return params; }

        /**
         * setMargins writes all four sides at once, so it replaces earlier margins rather than
         * adding to them: withMargins(16, 0, 16, 0) leaves top and bottom at 0.
         */
        public final FrameParamsBuilder withMargins(int left, int top, int right, int bottom) {
            params.setMargins(left, top, right, bottom);
            return this;
        }

        public final FrameParamsBuilder withGravity(int gravity) {
            // Overrides the gravity given to the constructor; the last call wins.
            params.gravity = gravity;
            return this;
        }

        // The callers also use these shorter names for the same setters.
        public final FrameLayout.LayoutParams build() { return params; }

        public final FrameLayout.LayoutParams create() { return params; }

        public final FrameParamsBuilder margins(int left, int top, int right, int bottom) { return withMargins(left, top, right, bottom); }

        public final FrameParamsBuilder gravity(int gravity) { return withGravity(gravity); }
    }

    /**
     * Rules build up on one params object, stored by verb. Adding a verb that is already set
     * replaces its anchor, so below(a) followed by below(b) keeps only b.
     */
    public static final class RelativeParamsBuilder {
        private final RelativeLayout.LayoutParams params;

        public RelativeParamsBuilder(int w, int h) {
            // Width and height skip measureSpecFor, which returns its input, so the sizes match
            // what the other builders would store.
            this.params = new RelativeLayout.LayoutParams(w, h);
        }

        public final RelativeLayout.LayoutParams getParams() { return params; }

        public final RelativeParamsBuilder withMargins(int left, int top, int right, int bottom) {
            params.setMargins(left, top, right, bottom);
            return this;
        }

        public final RelativeParamsBuilder alignParentBottom() {
            params.addRule(12, 1);
            return this;
        }

        public final RelativeParamsBuilder alignParentTop() {
            params.addRule(10, 1);
            return this;
        }

        public final RelativeParamsBuilder alignParentEnd() {
            params.addRule(21, 1);
            return this;
        }

        public final RelativeParamsBuilder alignParentStart() {
            params.addRule(20, 1);
            return this;
        }

        public final RelativeParamsBuilder alignParentRight() {
            params.addRule(11, 1);
            return this;
        }

        /**
         * The id is stored as this rule's anchor; RelativeLayout matches it against the ids of
         * sibling views when it lays them out.
         */
        public final RelativeParamsBuilder below(int id) {
            params.addRule(3, id);
            return this;
        }

        public final RelativeParamsBuilder above(int id) {
            params.addRule(2, id);
            return this;
        }

        public final RelativeParamsBuilder rightOf(int id) {
            params.addRule(1, id);
            return this;
        }

        public final RelativeParamsBuilder leftOf(int id) {
            params.addRule(0, id);
            return this;
        }

        public final RelativeParamsBuilder alignTop(int id) {
            params.addRule(6, id);
            return this;
        }

        public final RelativeParamsBuilder alignLeft(int id) {
            params.addRule(5, id);
            return this;
        }

        public final RelativeParamsBuilder alignBottom(int id) {
            params.addRule(8, id);
            return this;
        }

        public final RelativeParamsBuilder alignRight(int id) {
            params.addRule(7, id);
            return this;
        }

        public final RelativeParamsBuilder centerHorizontal() {
            params.addRule(14, 1);
            return this;
        }

        public final RelativeParamsBuilder centerVertical() {
            // The one-argument addRule stores RelativeLayout.TRUE as the anchor for this verb.
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            return this;
        }

        /**
         * Adds the same rule as centerVertical, so calling both has the effect of calling one.
         */
        public final RelativeParamsBuilder centerVerticalOnly() {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            return this;
        }

        public final RelativeParamsBuilder centerInParent() {
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            return this;
        }

        public final RelativeParamsBuilder alignParentLeft() {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
            return this;
        }

        public final RelativeParamsBuilder toStartOf(int id) {
            // START_OF follows the layout direction, so in a right-to-left layout the view sits to
            // the right of the anchor.
            params.addRule(RelativeLayout.START_OF, id);
            return this;
        }

        // The callers also use these other names for the same setters.
        public final RelativeLayout.LayoutParams build() { return params; }

        /**
         * create, buildRelative and toLayoutParams all return the same params object as build.
         */
        public final RelativeLayout.LayoutParams create() { return params; }

        public final RelativeLayout.LayoutParams buildRelative() { return params; }

        public final RelativeLayout.LayoutParams toLayoutParams() { return params; }

        public final RelativeParamsBuilder margins(int left, int top, int right, int bottom) { return withMargins(left, top, right, bottom); }

        /**
         * centerHorizontally and centerVertically forward to the shorter-named methods and add the
         * same rules.
         */
        public final RelativeParamsBuilder centerHorizontally() { return centerHorizontal(); }

        public final RelativeParamsBuilder centerVertically() { return centerVertical(); }
    }

    public static final class LinearParamsBuilder {
        private LinearLayout.LayoutParams params;

        public LinearParamsBuilder(int w, int h) {
            this.params = new LinearLayout.LayoutParams(
                    measureSpecFor(LayoutBuilders.INSTANCE, w),
                    measureSpecFor(LayoutBuilders.INSTANCE, h)
            );
        }

        public LinearParamsBuilder(int w, int h, int gravity) {
            this.params = new LinearLayout.LayoutParams(
                    measureSpecFor(LayoutBuilders.INSTANCE, w),
                    measureSpecFor(LayoutBuilders.INSTANCE, h)
            );
            // Assigned after construction because the three-argument LinearLayout.LayoutParams
            // constructor takes a weight, not a gravity, so passing gravity there would set the
            // weight.
            params.gravity = gravity;
        }

        public final LinearLayout.LayoutParams getParams() { return params; }

        public final LinearParamsBuilder withMargins(int left, int top, int right, int bottom) {
            params.setMargins(left, top, right, bottom);
            return this;
        }

        /**
         * The int widens to the float field, so withWeight(1) stores 1.0f; the LinearLayout then
         * splits leftover space among children in proportion to their weights.
         */
        public final LinearParamsBuilder withWeight(int weight) {
            params.weight = weight;
            return this;
        }

        public final LinearParamsBuilder withGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }

        // The callers also use these shorter names for the same setters.
        public final LinearLayout.LayoutParams build() { return params; }

        public final LinearParamsBuilder margins(int left, int top, int right, int bottom) { return withMargins(left, top, right, bottom); }

        public final LinearParamsBuilder weight(int weight) { return withWeight(weight); }

        public final LinearParamsBuilder gravity(int gravity) { return withGravity(gravity); }
    }

    public static final class ViewParamsBuilder {
        /**
         * Plain ViewGroup params hold only width and height, which is why this builder has no
         * margin or gravity setters.
         */
        private final ViewGroup.LayoutParams params;

        public ViewParamsBuilder(int w, int h) {
            this.params = new ViewGroup.LayoutParams(
                    measureSpecFor(LayoutBuilders.INSTANCE, w),
                    measureSpecFor(LayoutBuilders.INSTANCE, h)
            );
        }

        public final ViewGroup.LayoutParams getParams() { return params; }

        public final ViewGroup.LayoutParams build() { return params; }
    }

    /**
     * Flexbox item params: grow, basis percent and margins all land on this one object, which the
     * FlexboxLayout parent reads.
     */
    public static final class FlexItemBuilder {
        private final com.google.android.flexbox.FlexboxLayout.LayoutParams params;

        public FlexItemBuilder(int w, int h) {
            this.params = new com.google.android.flexbox.FlexboxLayout.LayoutParams(
                    measureSpecFor(LayoutBuilders.INSTANCE, w),
                    measureSpecFor(LayoutBuilders.INSTANCE, h)
            );
        }

        public final com.google.android.flexbox.FlexboxLayout.LayoutParams getParams() { return params; }

        public final FlexItemBuilder withFlexBasisPercent(float percent) {
            // The float is passed to the params as given; this builder does no range check of its
            // own.
            params.setFlexBasisPercent(percent);
            return this;
        }

        public final FlexItemBuilder withMargins(int left, int top, int right, int bottom) {
            params.setMargins(left, top, right, bottom);
            return this;
        }

        /** The share of the line's free space that the item takes (also called its weight). */
        public final FlexItemBuilder withFlexGrow(float grow) {
            params.setFlexGrow(grow);
            return this;
        }

        // The callers also use these shorter names for the same setters.
        public final com.google.android.flexbox.FlexboxLayout.LayoutParams build() { return params; }

        public final FlexItemBuilder margins(int left, int top, int right, int bottom) { return withMargins(left, top, right, bottom); }

        public final FlexItemBuilder flexGrow(float grow) { return withFlexGrow(grow); }

        /**
         * withWeight and weight take a float and set flex grow, not a LinearLayout weight; an item
         * with grow 2 takes twice the free space of one with grow 1.
         */
        public final FlexItemBuilder withWeight(float grow) { return withFlexGrow(grow); }

        public final FlexItemBuilder weight(float grow) { return withFlexGrow(grow); }
    }
}
