package app.delivery.core.presentation.ui.orderdetails.delivery.claimparkingfee;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.delivery.core.data.remote.model.ParkingFeeResponse;

/** The type of the suggested parking fees the claim screen is handed as JSON. */
public final class ParkingFeeListType extends TypeToken<ArrayList<ParkingFeeResponse>> {

    public ParkingFeeListType(BaseClaimParkingFeeActivity screen) {
    }
}
