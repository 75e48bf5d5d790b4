/*
 * Holds the views of a summary card layout: route count and title texts, a BadgeView, three
 * ConstraintLayout cards, two AsyncImageView avatars, two LoadableSwitchCompat toggles and their
 * title texts, a route list and an order detail container. It declares no bindable variables or
 * setters, so it only gives callers typed access to these views. The constructor passes the root
 * and the local field count to ViewDataBinding and then stores each of the fifteen views in a
 * final field.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pellavio.android.image.service.AsyncImageView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.ui.LoadableSwitchCompat;
import com.dalveren.foody.driver.widgets.BadgeView;

public abstract class SummaryCardBinding extends ViewDataBinding {

    @NonNull
    public final RobotoTextView routeCount;
    @NonNull
    public final RobotoTextView routeTitle;
    @NonNull
    public final BadgeView routeCompleted;
    @NonNull
    public final ConstraintLayout autoAcceptSwitchCard;
    @NonNull
    public final ConstraintLayout routeCard;
    @NonNull
    public final ConstraintLayout bulkyOrderSwitchCard;
    @NonNull
    public final FrameLayout orderDetailContainer;
    /**
     * orderTypeAvatar and orderTypeAvatar2 share one type, so only the constructor argument order
     * tells them apart.
     */
    @NonNull
    public final AsyncImageView orderTypeAvatar;
    @NonNull
    public final AsyncImageView orderTypeAvatar2;
    @NonNull
    public final LinearLayout routeListContainer;
    /**
     * autoAcceptSwitch and bulkyOrderSwitch are both LoadableSwitchCompat, and the title texts are
     * all RobotoTextView, so a mix-up between them would not show at compile time.
     */
    @NonNull
    public final LoadableSwitchCompat autoAcceptSwitch;
    @NonNull
    public final LoadableSwitchCompat bulkyOrderSwitch;
    @NonNull
    public final RobotoTextView autoAcceptTitle;
    @NonNull
    public final RobotoTextView bulkyOrderTitle;
    @NonNull
    public final RobotoTextView autoAcceptTutorialText;

    /**
     * Takes fifteen views in a fixed order; a subclass must unpack its bindings array into exactly
     * this order, since swapping two same-typed arguments would still compile.
     */
    public SummaryCardBinding(Object _bindingComponent, View _root, int _localFieldCount, RobotoTextView routeCount, RobotoTextView routeTitle, BadgeView routeCompleted, ConstraintLayout autoAcceptSwitchCard, ConstraintLayout routeCard, ConstraintLayout bulkyOrderSwitchCard, FrameLayout orderDetailContainer, AsyncImageView orderTypeAvatar, AsyncImageView orderTypeAvatar2, LinearLayout routeListContainer, LoadableSwitchCompat autoAcceptSwitch, LoadableSwitchCompat bulkyOrderSwitch, RobotoTextView autoAcceptTitle, RobotoTextView bulkyOrderTitle, RobotoTextView autoAcceptTutorialText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.routeCount = routeCount;
        this.routeTitle = routeTitle;
        this.routeCompleted = routeCompleted;
        this.autoAcceptSwitchCard = autoAcceptSwitchCard;
        this.routeCard = routeCard;
        this.bulkyOrderSwitchCard = bulkyOrderSwitchCard;
        this.orderDetailContainer = orderDetailContainer;
        this.orderTypeAvatar = orderTypeAvatar;
        this.orderTypeAvatar2 = orderTypeAvatar2;
        this.routeListContainer = routeListContainer;
        this.autoAcceptSwitch = autoAcceptSwitch;
        this.bulkyOrderSwitch = bulkyOrderSwitch;
        this.autoAcceptTitle = autoAcceptTitle;
        this.bulkyOrderTitle = bulkyOrderTitle;
        this.autoAcceptTutorialText = autoAcceptTutorialText;
    }
}
