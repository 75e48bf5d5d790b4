package shared.delivery.core.ui.screens.orderdetails.signature;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/**
 * The signature page of an order step: the step's title and target state, the money to collect
 * or pay, and a pad the receiver signs on; save hands the signature to the screen.
 */
public final class SignatureWithImagesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fd_fragment_signature_with_images, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tvSignatureTitle)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.tvTargetState)).setText(args.getString("targetStateName"));
        TextView money = view.findViewById(R.id.tvMoney);
        money.setText(args.getString("moneyLabel") + " " + args.getString("money"));
        if (args.getInt("moneyColor") != 0) {
            money.setTextColor(ResourceUtils.getColor(args.getInt("moneyColor")));
        }
        GestureOverlayView pad = view.findViewById(R.id.signaturePad);
        view.findViewById(R.id.btnClear).setOnClickListener(v -> pad.clear(false));
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> host().onSignatureCancelled());
        view.findViewById(R.id.btnSave).setOnClickListener(v -> {
            Gesture gesture = pad.getGesture();
            // Nothing signed yet: the page stays.
            if (gesture != null && gesture.getStrokesCount() > 0) {
                host().onSignatureSaved(gesture.toBitmap(512, 256, 8, Color.BLACK));
            }
        });
        return view;
    }

    private SignatureFragmentHost host() {
        return (SignatureFragmentHost) requireActivity();
    }
}
