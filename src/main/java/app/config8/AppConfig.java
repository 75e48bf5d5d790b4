package app.config8;

import androidx.annotation.Nullable;

import app.driver.config.AutoAcceptConfig;
import app.driver.config.ChatConfig;
import app.driver.config.DeliveryDistrict;
import app.driver.config.DeliveryZone;
import app.driver.config.DriverConfig;
import app.driver.config.RoutingOptions;
import app.driver.config.VehicleTypeConfig;
import network.BaseResponse;

import com.dalveren.foody.driver.metadata.MetadataHelper;

import java.util.ArrayList;
import java.util.List;

import o9.c;

public class AppConfig extends BaseResponse {
  /**
   * Shared across callers; getInstance replaces it on a reload, so references held elsewhere can
   * go stale.
   */
  public static AppConfig instance = null;

  @c("cities") public List<DeliveryZone> cities;

  @c("order_states") public List<Object> orderStates;

  @c("step_states") public List<Object> stepStates;

  @c("break_types") public List<Object> breakTypes;

  @c("payment_methods") public List<Object> paymentMethods;

  @c("commission_payment_types") public List<Object> commissionPaymentTypes;

  @c("updated_time") public String updatedTime;

  @c("system_config") public DriverConfig systemConfig;

  @c("routing_config") public RoutingOptions routingConfig;

  @c("vehicle_config") public VehicleTypeConfig vehicleConfig;

  @c("auto_accept_options") public AutoAcceptConfig autoAcceptOptions;

  @c("hotlines") public List<Object> hotlines;

  @c("shipper_feedback_order_rates") public List<Object> shipperFeedbackOrderRates;

  @c("chat_config") public ChatConfig chatConfig;

  @c("tier_levels") public ArrayList<Object> tierLevels;

  @c("deny_reasons") public ArrayList<Object> denyReasons;

  @c("deny_reason_group") public ArrayList<Object> denyReasonGroup;

  @c("reason_lists") public ArrayList<Object> reasonLists;

  @c("quits_work_reasons") public ArrayList<Object> quitsWorkReasons;

  @c("app_issue_types") public ArrayList<Object> appIssueTypes;

  // Parses the cached metadata when nothing is loaded yet or a reload is requested.
  @Nullable
  public static synchronized AppConfig getInstance(boolean isLoad) {
    if (instance == null || isLoad) {
      String metadata = MetadataHelper.INSTANCE.readCachedMetadata();
      // An empty cache keeps the previous instance, so a first call with nothing cached returns
      // null and a reload never clears a loaded config.
      if (!metadata.isEmpty()) {
        instance = MetadataHelper.INSTANCE.getMetadataGson().l(metadata, AppConfig.class);
      }
    }
    return instance;
  }

  public List<DeliveryZone> getCities() {
    return cities;
  }

  /**
   * Linear scan where the first zone with a matching id wins; null when the list is absent or
   * nothing matches.
   */
  public DeliveryZone getCity(long cityId) {
    if (cities != null) {
      for (DeliveryZone city : cities) {
        if (city.getId() == cityId) {
          return city;
        }
      }
    }

    return null;
  }

  /**
   * Null when the city is unknown, the city has no district list, or no district carries this id.
   */
  public DeliveryDistrict getDistrict(long cityId, long districtId) {
    DeliveryZone city = getCity(cityId);
    if (city != null && city.getDistricts() != null) {
      for (DeliveryDistrict district : city.getDistricts()) {
        if (district.getId() == districtId) {
          return district;
        }
      }
    }

    return null;
  }

  public String getUpdatedTime() {
    return updatedTime;
  }

  public DriverConfig getSystemConfig() {
    return systemConfig;
  }
}
