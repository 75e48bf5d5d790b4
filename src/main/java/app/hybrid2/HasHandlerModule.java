/*
 * Answers a bridge request asking whether the hosting page has a module with a given name. It
 * checks the context it was built with and replies with status 1 or 0 through deliverResponse.
 */
package app.hybrid2;

import android.content.Context;

import androidx.annotation.NonNull;

import bridge.typed.WebRequest;

import com.dalveren.android.hybrid.HybridActivity;

import hashandler.HasHandlerRequest;
import hashandler.HasHandlerResponse;

public class HasHandlerModule extends WebRequest<HasHandlerRequest, HasHandlerResponse> {

    public HasHandlerModule(Context context) {
        super(context, HasHandlerRequest.class, HasHandlerResponse.class);
    }

    /**
     * Null when the context is not a HybridActivity, which makes doRequest answer 0.
     */
    public final HybridActivity getHybridActivity() {
        if (getContext() instanceof HybridActivity) {
            return (HybridActivity) getContext();
        } else {
            return null;
        }
    }

    @Override
    public void doRequest(HasHandlerRequest request) {
        try {
            // Status 1 when the hosting page has the requested module, 0 otherwise
            if (getHybridActivity() != null && getHybridActivity().hasModule(request.getModuleName())) {
                HasHandlerResponse response = new HasHandlerResponse();
                response.setStatus(1);
                deliverResponse(response);
            } else {
                HasHandlerResponse response = new HasHandlerResponse();
                response.setStatus(0);
                deliverResponse(response);
            }
        } catch (NullPointerException e) {
            HasHandlerResponse response = new HasHandlerResponse();
            response.setStatus(0);
            deliverResponse(response);
        }

    }

    @NonNull
    @Override
    public String getTag() {
        return "hasHandler";
    }

}
