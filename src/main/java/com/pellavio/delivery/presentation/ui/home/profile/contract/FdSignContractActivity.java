/*
 * Collects a handwritten signature for a contract, submits it, and hands the outcome back to the
 * activity that launched this screen. onCreate reads the contract id and version from the
 * launching intent, wires the back, clear and confirm buttons through SignActionListener, and
 * enables confirm once the pad reports a stroke. Confirming renders the pad into a PNG, copies the
 * id, version and bytes onto the presenter's SignContractUseCase, and runs it with a
 * SignContractCallback. The presenter then reports back through the SignContractView methods at
 * the bottom, each of which shows an error or finishes with a result.
 */
package com.pellavio.delivery.presentation.ui.home.profile.contract;

import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import b.a.a.a.a.b.l0.r.SignContractCallback;
import b.a.a.a.a.b.l0.r.SignContractPresenter;
import b.a.a.a.a.b.l0.r.SignContractView;
import b.a.a.a.c.BaseActivity;
import b.a.a.a.c.BasePresenter;
import b.a.a.a.d.m.ActionDialog;
import b.a.a.a.d.m.ActionDialogData;
import b.a.a.o.a.AppSettings;
import b.a.a.o.a.SessionStore;
import b.a.a.o.b.FdImageUtil;
import b.a.a.q.a.a.AppComponent;
import b.a.a.q.a.a.AppComponentImpl;
import b.a.a.r.u.SignContractUseCase;
import b.a.a.u.t.DataSource;
import b.a.a.u.t.c.SignContractReply;
import b.a.a.w.ConversationUtils;
import b.a.a.w.ResourceUtils;

import com.pellavio.delivery.FdApplication;

import java.util.Objects;

import vn.foody.delivery.R;

public final class FdSignContractActivity extends BaseActivity implements SignContractView {
    public GestureOverlayView signPad;
    public TextView tvResign;
    public TextView tvConfirm;
    public int contractId, contractVersion;

    /**
     * Casts the presenter from createPresenter to SignContractPresenter and fills its fields from
     * the application's AppComponentImpl. A null session store or null settings fails here with a
     * NullPointerException instead of surfacing later inside the presenter.
     */
    @Override
    public void injectDependencies() {
        FdApplication application = FdApplication.instance;
        AppComponent appComponent = application.appComponent;
        SignContractPresenter signPresenter = (SignContractPresenter) presenter;
        AppComponentImpl component = (AppComponentImpl) appComponent;
        SessionStore sessionStore = component.coreComponent.sessionStore();
        Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
        signPresenter.sessionStore = sessionStore;
        AppSettings appSettings = component.coreComponent.appSettings();
        Objects.requireNonNull(appSettings, "Cannot return null from a non-@Nullable component method");
        signPresenter.appSettings = appSettings;
        signPresenter.contractUseCase = component.contractUseCase();
        signPresenter.profileUseCase = component.profileUseCase();
        signPresenter.driverUseCase = component.driverUseCase();
        // The use case gets its own session store lookup and a DataSource from the provider. It is
        // stored on the presenter, which is where the confirm click looks for it.
        SessionStore useCaseSessionStore = component.coreComponent.sessionStore();
        Objects.requireNonNull(useCaseSessionStore, "Cannot return null from a non-@Nullable component method");
        DataSource dataSource = component.dataSourceProvider.get();
        signPresenter.signContractUC = new SignContractUseCase(useCaseSessionStore, dataSource);
    }

    @Override
    public BasePresenter createPresenter() {
        return new SignContractPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras default to 0 when the launching intent omits them. They are read once here
        // and copied into the use case on every confirm.
        contractId = getIntent().getIntExtra("KEY_CONTRACT_ID", 0);
        contractVersion = getIntent().getIntExtra("KEY_VERSION", 0);
        setContentView(R.layout.fd_activity_sign_contract);
        View ivBack = findViewById(R.id.iv_app_bar_back);
        ivBack.setOnClickListener(new SignActionListener(0, this));
        TextView tvTitle = findViewById(R.id.tv_app_bar_title);
        tvTitle.setText(getString(R.string.fd_label_signature));
        signPad = findViewById(R.id.signPad);
        // Only onGesture acts, so any stroke movement enables confirm; the clear button is what
        // turns it back off.
        signPad.addOnGestureListener(new GestureOverlayView.OnGestureListener() {
            @Override
            public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
            }

            @Override
            public void onGesture(GestureOverlayView overlay, MotionEvent event) {
                // tvConfirm is assigned further down in onCreate, but touch events reach the pad
                // only after onCreate returns, so the field is set by then.
                tvConfirm.setEnabled(true);
            }

            @Override
            public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
            }

            @Override
            public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
            }
        });
        tvResign = findViewById(R.id.tv_resign);
        tvResign.setOnClickListener(new SignActionListener(1, this));
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new SignActionListener(2, this));
    }

    // Actions: 0 closes the screen, 1 clears the signature, 2 submits the signature
    public static final class SignActionListener implements View.OnClickListener {
        /**
         * Selects the branch in onClick, and owner is cast to FdSignContractActivity in each
         * branch that uses it.
         */
        public final int action;
        public final Object owner;

        public SignActionListener(int action, Object owner) {
            this.action = action;
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            switch (action) {
                case 0:
                    ((FdSignContractActivity) owner).finish();
                    break;
                case 1:
                    ((FdSignContractActivity) owner).signPad.clear(false);
                    ((FdSignContractActivity) owner).tvConfirm.setEnabled(false);
                    break;
                case 2:
                    Bitmap signBmp = null;
                    // Renders only when the pad holds a gesture with positive stroke length.
                    // Otherwise signBmp stays null and the click has no effect.
                    if (((FdSignContractActivity) owner).signPad.getGesture() != null && ((FdSignContractActivity) owner).signPad.getGesture().getLength() > 0) {
                        // The bitmap matches the pad's current size. For example, a 1080x600 pad
                        // gives a 1080x600 ARGB_8888 bitmap of 4 bytes per pixel, about 2.6 MB,
                        // before PNG compression.
                        signBmp = Bitmap.createBitmap(((FdSignContractActivity) owner).signPad.getWidth(), ((FdSignContractActivity) owner).signPad.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(signBmp);
                        ((FdSignContractActivity) owner).signPad.draw(canvas);
                    }
                    if (signBmp != null) {
                        SignContractPresenter signPresenter = (SignContractPresenter) ((FdSignContractActivity) owner).presenter;
                        byte[] signature = FdImageUtil.getByteArray(signBmp, Bitmap.CompressFormat.PNG);
                        signPresenter.view.showLoading();
                        SignContractUseCase signContractUC = signPresenter.signContractUC;
                        // The same use case object is reused across clicks, so its id, version and
                        // signature are overwritten before each execute.
                        signContractUC.contractId = ((FdSignContractActivity) owner).contractId;
                        signContractUC.version = ((FdSignContractActivity) owner).contractVersion;
                        signContractUC.signature = signature;
                        // The returned disposable is added to the presenter's disposables, and
                        // SignContractCallback receives the outcome.
                        signPresenter.disposables.add(signContractUC.execute(new SignContractCallback(signPresenter), true, true));
                    }
                    break;
                default:
                    throw null;
            }
        }
    }

    @Override
    public void showContractChangedDialog() {
        ActionDialogData data = new ActionDialogData();
        data.title = ResourceUtils.getString(R.string.fd_label_contract_changed);
        data.body = ResourceUtils.getString(R.string.fd_label_contract_dialog_changed);
        data.actionPositive = ResourceUtils.getString(R.string.fd_action_review_contract);
        data.positiveListener = new ActionDialog.ActionListener() {
            @Override
            public final void onChangeConfirmed(DialogInterface dialog) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("KEY_CONTRACT_CHANGED", "KEY_CONTRACT_CHANGED");
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        };
        FdImageUtil.showActionDialog(this, data);
    }

    @Override
    public void onContractNotFound() {
        showErrorMessage(ResourceUtils.getString(R.string.fd_error_contract_not_exist));
    }

    @Override
    public void onSignReplyReceived(SignContractReply reply) {
        Intent intent = new Intent();
        intent.putExtra("KEY_SIGN_CONTRACT_REPLY", ConversationUtils.serialize(reply));
        setResult(RESULT_OK, intent);
        finish();
    }
}
