/*
 * Shows one product as a popup that zooms out from the tapped thumbnail's rectangle, passed as the
 * extras x, y, w and h, to a centered box, and shrinks back into that rectangle when closed.
 * onCreate looks up the product, puts the zoom box on the origin rectangle, loads the icon, title
 * and description, and sets up the buy button through updateButtons. onResume adds a one-shot
 * layout listener that waits for the thumbnail to be measured and then calls layoutPopup, which
 * sizes the popup, places the child views below the thumbnail and starts the zoom. finish runs the
 * same animation in reverse before really closing. A purchase result with request code 101 unlocks
 * the product or the subscription and refreshes the button.
 */
package com.galtenia.substore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galtenia.substore.model.Guide;
import com.galtenia.substore.util.ContentBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nordetro.app.peg0.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityApp extends BaseActivity{

    // Whether the popup is open and has to be closed with the reverse animation.
    private  boolean globalLayoutAdded = false;
    // The thumbnail of the product.
    RelativeLayout thumbnail;
    // the product to be shown
    Guide product;
    // the zoom animation of the popup
    private Animation popupAnimation;
    // the box holding the elements to be animated
    View zoomBox;
    // The popup screen position will be calculated automatically
    int popupX, popupY, popupHeight, popupWidth;
    // The close button
    View popupCloseButton;
    // start size and position of the zoom
    int zoomHeight,zoomWidth,originX,originY;
    // The price, title and subscription info views
    TextView priceView, titleView, subscribeSubView;
    // The text of the buy button
    private TextView buyText;
    // The buy button
    LinearLayout buyButton;
    // The product id to be drawn
    private int productId;

    /**
     * The container that receives the view built from the product description; layoutPopup moves
     * it below the buy button.
     */
    ViewGroup descriptionLayout;

    /**
     * Sets the button text and action.
     */
    private void updateButtons() {
        // Every view used below is dereferenced without a check except priceView, so onCreate must
        // assign buyButton, buyText and subscribeSubView before it calls this method.
        MainApplication application = (MainApplication) getApplication();

        // When the price view is missing from the layout, the button keeps its layout text and
        // gets no click action.
        if (priceView != null) {

            // show buttons, either buy button or subscribe banner
            if (!product.isPremium()
                    || (AppPaths.type == ProductType.SUBSCRIPTION && application.isSubscribed())) {

                // Free case: the product is not premium, or the store sells a subscription and the
                // user already holds one. The button then opens the product rather than buying it.
                priceView.setTextColor(getContext().getResources().getColor(
                        R.color.itemFree));
                priceView.setText(getContext().getString(R.string.price_free));
                buyText.setText(getContext().getString(R.string.app_open));

                // start app
                buyButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The activity class to start is chosen from the lower-cased store product
                        // type and the product id.
                        transitStart(ActivityApp.this,
                                ProductTypeView.getClass(
                                        AppPaths.productType.toLowerCase(),
                                        product.getId()), product.getId());
                    }
                });
            } else {

                // product is premium, user doesn't have access to it
                priceView.setTextColor(getContext().getResources().getColor(
                        R.color.itemPremium));

                // Premium product in a subscription store: the price line shows a premium label
                // and the line under the button shows the subscription price.
                if (AppPaths.type == ProductType.SUBSCRIPTION) {

                    // show pseudo price info in subscription
                    priceView.setText(getContext().getString(
                            R.string.price_premium));
                    buyText.setText(getContext().getString(R.string.app_subscribe));
                    subscribeSubView.setText(getContext().getString(
                            R.string.app_subscribe_sub, application.getSubscriptionPrice()));
                    subscribeSubView.setVisibility(View.VISIBLE);

                    buyButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The in-app dialog with type 1 is shown only when the helper exists
                            // and has subscription text; otherwise AppPaths.buy() is called with
                            // no product id.
                            if (AppPaths.mHelper != null
                                    && AppPaths.mHelper.getPlaySubscriptionText() != null) {
                                showBuyDialog(product.getId(), 1);
                                return;
                            }
                            AppPaths.buy();
                        }
                    });

                } else {
                    // product can only be bought, show its price
                    // if available or "---" else
                    if (product.getPrice() == null) {
                        // No price known yet: "---" is shown and the button falls back to the
                        // generic buy label. With a price, both the price line and the button show
                        // it.
                        priceView.setText("---");
                        buyText.setText(getContext().getString(R.string.app_buy));
                    } else {
                        priceView.setText(product.getPrice());
                        buyText.setText(product.getPrice());
                    }

                    // buy product
                    buyButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (AppPaths.mHelper != null
                                    && AppPaths.mHelper.getPlayProductText(product.getId()) != null) {
                                // Same fallback as for the subscription, but with type 0, keyed on
                                // this product's text, and buying by product id.
                                showBuyDialog(product.getId(), 0);
                                return;
                            }
                            AppPaths.buy(product.getId());
                        }
                    });
                }

            }

        }
    }

    /**
     * Layout the popup page based on the current screen dimensions.
     */
    final void layoutPopup() {
        // The popup leaves 30dp on each side and is at most 400dp wide. Example with a 1080px wide
        // screen at density 3: 1080 - 180 = 900, below the 1200px cap, so popupWidth is 900 and
        // popupX is 90.
        popupWidth = displayMetrics.widthPixels - (int) (displayMetrics.density * 60);
        if (popupWidth > displayMetrics.density * 400) {
            popupWidth = (int) (displayMetrics.density * 400);
        }
        popupX = (displayMetrics.widthPixels - popupWidth) / 2;
        // The same for the height, with a 520dp cap. On a 1920px tall screen at density 3: 1920 -
        // 180 = 1740 is above 1560, so popupHeight is 1560 and popupY is 180.
        popupHeight = displayMetrics.heightPixels - (int) (displayMetrics.density * 60);
        if (popupHeight > displayMetrics.density * 520) {
            popupHeight = (int) (displayMetrics.density * 520);
        }
        popupY = (displayMetrics.heightPixels - popupHeight) / 2;

        final View darkner = findViewById(R.id.darkner);

        // move close button
        popupCloseButton = findViewById(R.id.popup_close);
        ViewGroup.MarginLayoutParams layoutParamsClose = (ViewGroup.MarginLayoutParams) popupCloseButton
                .getLayoutParams();
        // The close button sits 12dp above the popup's top edge and 18dp left of its right edge,
        // so it overlaps the top-right corner.
        layoutParamsClose.topMargin = popupY
                - (int) (displayMetrics.density * 12);
        layoutParamsClose.leftMargin = popupX + popupWidth
                - (int) (displayMetrics.density * 18);
        popupCloseButton.setLayoutParams(layoutParamsClose);
        popupCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the thumbnail also closes the popup through finish and its reverse animation.
        thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // move title
        ViewGroup.MarginLayoutParams layoutParamsTitle = (ViewGroup.MarginLayoutParams) titleView
                .getLayoutParams();
        // The title is as tall as the thumbnail, and its right margin leaves room for the
        // thumbnail plus 30dp, so the two sit side by side.
        layoutParamsTitle.height = thumbnail.getMeasuredHeight();
        layoutParamsTitle.leftMargin = (int) (displayMetrics.density * 20);
        layoutParamsTitle.topMargin = (int) (displayMetrics.density * 20);
        layoutParamsTitle.rightMargin = (int) (displayMetrics.density * 30)
                + thumbnail.getMeasuredHeight();
        titleView.setLayoutParams(layoutParamsTitle);

        // move button
        ViewGroup.MarginLayoutParams layoutParamsBuy = (ViewGroup.MarginLayoutParams) buyButton
                .getLayoutParams();
        // Offsets from here down are measured from the popup top, adding the thumbnail's measured
        // height, so this method only works once that height is known.
        layoutParamsBuy.topMargin = (int) (displayMetrics.density * 50)
                + thumbnail.getMeasuredHeight();
        buyButton.setLayoutParams(layoutParamsBuy);

        // position desc
        ViewGroup.MarginLayoutParams layoutParamsDesc = (ViewGroup.MarginLayoutParams) descriptionLayout
                .getLayoutParams();
        // The description's offset is built in dp and converted once: 128dp, or 148dp when the
        // subscription line is shown at 105dp below the thumbnail.
        int topMargin = 0;

        // move sub description
        if (subscribeSubView.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams layoutParamsSubSub = (ViewGroup.MarginLayoutParams) subscribeSubView
                    .getLayoutParams();
            layoutParamsSubSub.topMargin = (int) (displayMetrics.density * 105)
                    + thumbnail.getMeasuredHeight();
            subscribeSubView.setLayoutParams(layoutParamsSubSub);
            // increase topMargin
            topMargin += 20;
        }

        // position description
        topMargin += 128;
        layoutParamsDesc.topMargin = (int) (displayMetrics.density * topMargin)
                + thumbnail.getMeasuredHeight();
        descriptionLayout.setLayoutParams(layoutParamsDesc);

        // Moves the zoom box linearly from the origin rectangle to the popup rectangle while the
        // dimming view fades in from alpha 0 to 1.
        popupAnimation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                super.applyTransformation(interpolatedTime, t);

                darkner.setAlpha(interpolatedTime);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) zoomBox
                        .getLayoutParams();
                // Example: originX 100 and popupX 90 at interpolatedTime 0.5 give a left margin of
                // 100 + (90 - 100) * 0.5 = 95.
                layoutParams.leftMargin = (int) (originX + (popupX - originX)
                        * interpolatedTime);
                layoutParams.topMargin = (int) (originY + (popupY - originY)
                        * interpolatedTime);
                layoutParams.width = (int) (zoomWidth + (popupWidth - zoomWidth)
                        * interpolatedTime);
                layoutParams.height = (int) (zoomHeight + (popupHeight - zoomHeight)
                        * interpolatedTime);

                zoomBox.setLayoutParams(layoutParams);

            }

        };
        // The zoom lasts 250ms. finish reuses this same object, so the reverse zoom takes as long.
        popupAnimation.setDuration(250);
        popupAnimation.setAnimationListener(new AnimationListener() {

            // The box is made visible as the zoom starts, so it shows from its first frame.
            public void onAnimationStart(Animation animation) {
                zoomBox.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }

        });
        zoomBox.startAnimation(popupAnimation);

    }

    @Override
    public void finish() {
        // The reverse animation runs only after layoutPopup has built popupAnimation. Before that,
        // or on a second call, the activity closes directly.
        if (this.globalLayoutAdded && popupAnimation != null) {
            // if there was an transition, finish in backwards
            this.globalLayoutAdded = false;

            // The interpolator 1 - t makes applyTransformation run from the popup rectangle back
            // to the origin while the dimming view fades out.
            popupAnimation.setInterpolator(new Interpolator() {
                public float getInterpolation(float t) {
                    return 1 - t;
                }
            });
            // The listener is replaced so the activity is closed only when the shrink has ended.
            popupAnimation.setAnimationListener(new AnimationListener() {

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    ActivityApp.super.finish();
                }

            });
            zoomBox.startAnimation(popupAnimation);
        } else {
            super.finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only purchase results with request code 101 are handled here.
        if (requestCode == 101) {

            data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            data.getStringExtra("INAPP_DATA_SIGNATURE");

            // A cancelled or failed purchase leaves the screen unchanged.
            if (resultCode == RESULT_OK) {
                // update UI
                try {
                    // The purchase data is JSON whose productId names what was bought. It is
                    // matched against this product's SKU first and then against the store's
                    // subscription id.
                    JSONObject jo = new JSONObject(purchaseData);
                    String productId = jo.getString("productId");
                    if (productId.equals(product.getSku())) {
                        Toast.makeText(getContext(), getContext().getString(R.string.app_unlocked), Toast.LENGTH_LONG).show();
                        MainApplication application = (MainApplication) getApplication();
                        // unlock product
                        application.setSyncStarted(false);

                        application.startSync(getBillingService());
                        product.setPremium(false);
                        updateButtons();
                    } else if (productId.equals(AppPaths.subscriptionId)) {
                        Toast.makeText(getContext(), getContext().getString(R.string.app_unlocked), Toast.LENGTH_LONG).show();
                        MainApplication application = (MainApplication) getApplication();
                        // unlock product
                        application.setSyncStarted(false);
                        application.startSync(getBillingService());
                        // A subscription purchase also marks the user as subscribed, so the next
                        // updateButtons takes the free, open-the-app branch.
                        application.setSubscribed(true);
                        product.setPremium(false);
                        updateButtons();

                    }
                } catch (JSONException e) {
                    // Unparseable purchase data is only logged, and the product stays locked in
                    // the UI.
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_app);

        // get params for animation
        productId = this.getIntent().getIntExtra("id", 0);
        originX = this.getIntent().getIntExtra("x", 0);
        originY = this.getIntent().getIntExtra("y", 0);
        zoomHeight = this.getIntent().getIntExtra("h", 0);
        zoomWidth = this.getIntent().getIntExtra("w", 0);

        // get product for viewing
        product = ((MainApplication) this.getApplication())
                .getGuide(productId);

        // The zoom box first takes the origin rectangle of the tapped item, so the zoom appears to
        // grow out of it.
        zoomBox = findViewById(R.id.zoom_box);

        // set initial size
        ViewGroup.MarginLayoutParams layoutParamsPopupFull = (ViewGroup.MarginLayoutParams) zoomBox
                .getLayoutParams();
        layoutParamsPopupFull.width = zoomWidth;
        layoutParamsPopupFull.height = zoomHeight;
        layoutParamsPopupFull.leftMargin = originX;
        layoutParamsPopupFull.topMargin = originY;
        zoomBox.setLayoutParams(layoutParamsPopupFull);

        // load thumbnail
        thumbnail = (RelativeLayout) zoomBox.findViewById(R.id.thumbnail);

        // The icon is loaded from the product folder, "p" plus the product id, under the app's
        // data path.
        if (thumbnail != null) {
            String path = AppPaths.getDataPath(getContext()) + "p" + product.getId() + File.separator
                    + "ic.png";

            new AQuery(getContext()).id(this.thumbnail.getChildAt(0)).image(path, true, true);
        }

        priceView = (TextView) zoomBox.findViewById(R.id.price);
        buyButton = (LinearLayout) this.findViewById(R.id.button);
        buyText = (TextView) buyButton.getChildAt(0);
        subscribeSubView = (TextView) this.findViewById(R.id.buy_subscribe_sub);

        // This call must come after the price, button, button text and subscription views are
        // assigned above.
        updateButtons();

        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText(this.product.getTitle());

        // add description
        descriptionLayout = (ViewGroup) this.findViewById(R.id.description);
        // The description text is turned into a view by ContentBuilder and added under the
        // description container.
        View descriptionView = ContentBuilder.build(this,
                this.product.getDescription());
        descriptionLayout.addView(descriptionView);

        zoomBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag stops the listener from being added again when the activity resumes after
        // another screen.
        if (!this.globalLayoutAdded) {
            this.globalLayoutAdded = true;
            // everything is drawn it seems, get the heights
            this.thumbnail.getViewTreeObserver().addOnGlobalLayoutListener(

                    new OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        public void onGlobalLayout() {
                            // Layout passes can run before the thumbnail is measured. Returning
                            // here keeps the listener until a nonzero height lets layoutPopup
                            // place the views.
                            if (ActivityApp.this.thumbnail.getMeasuredHeight() == 0) {
                                return;
                            }
                            // valid measurements, stop
                            ActivityApp.this.layoutPopup();
                            // Removing the listener makes the popup layout and zoom animation
                            // happen only once.
                            ActivityApp.this.thumbnail.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    });
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Get an instance of the Google Analytics tracker.
        EasyTracker t = EasyTracker.getInstance(this);

        // Set the screen name to be displayed in the Google Analytics reports.
        t.set("&cd", "ActivityApp");

        // Send a screenview to Google Analytics.
        t.send(MapBuilder.createAppView().build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the screen view sent in onStart, as the analytics library expects.
        EasyTracker.getInstance(this).activityStop(this);
    }

}
