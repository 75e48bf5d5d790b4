/*
 * Gson model of the cached metadata configuration, kept as a lazily parsed shared instance with
 * lookups of delivery cities and their districts by id. getInstance reads the cached metadata text
 * and parses it into the static instance on first use or when asked to reload. The lookup methods
 * then scan the parsed lists. The remaining fields are filled from the matching JSON keys and are
 * exposed only as public fields or simple getters.
 */
package app.config8;

import androidx.annotation.Nullable;

import app.driver.config.AutoAcceptConfig;
import app.driver.config.ChatConfig;
import app.driver.config.DeliveryDistrict;
import app.driver.config.DeliveryZone;
import app.driver.config.DriverConfig;
import app.driver.config.RoutingOptions;
import app.driver.config.VehicleTypeConfig;
import app.response.ResponseData;

import com.dalveren.foody.driver.metadata.MetadataHelper;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AppConfig extends ResponseData {
  /**
   * Shared parsed configuration; stays null until getInstance finds non-empty cached metadata.
   */
  public static AppConfig instance = null;

  @SerializedName("cities") public List<DeliveryZone> cities;

  @SerializedName("order_states") public List<Object> orderStates;

  @SerializedName("step_states") public List<Object> stepStates;

  @SerializedName("break_types") public List<Object> breakTypes;

  @SerializedName("payment_methods") public List<Object> paymentMethods;

  @SerializedName("commission_payment_types") public List<Object> commissionPaymentTypes;

  @SerializedName("updated_time") public String updatedTime;

  @SerializedName("system_config") public DriverConfig systemConfig;

  @SerializedName("routing_config") public RoutingOptions routingConfig;

  @SerializedName("vehicle_config") public VehicleTypeConfig vehicleConfig;

  @SerializedName("auto_accept_options") public AutoAcceptConfig autoAcceptOptions;

  @SerializedName("hotlines") public List<Object> hotlines;

  @SerializedName("shipper_feedback_order_rates") public List<Object> shipperFeedbackOrderRates;

  @SerializedName("chat_config") public ChatConfig chatConfig;

  @SerializedName("tier_levels") public ArrayList<Object> tierLevels;

  @SerializedName("deny_reasons") public ArrayList<Object> denyReasons;

  @SerializedName("deny_reason_group") public ArrayList<Object> denyReasonGroup;

  @SerializedName("reason_lists") public ArrayList<Object> reasonLists;

  @SerializedName("quits_work_reasons") public ArrayList<Object> quitsWorkReasons;

  @SerializedName("app_issue_types") public ArrayList<Object> appIssueTypes;

  // Parses the cached metadata when nothing is loaded yet or a reload is requested.
  @Nullable
  public static synchronized AppConfig getInstance(boolean isLoad) {
    if (instance == null || isLoad) {
      String metadata = MetadataHelper.INSTANCE.readCachedMetadata();
      // Empty cached text leaves the current instance untouched, so a reload keeps the old
      // configuration and a first call returns null.
      if (!metadata.isEmpty()) {
        instance = MetadataHelper.INSTANCE.getMetadataGson().fromJson(metadata, AppConfig.class);
      }
    }
    return instance;
  }

  public List<DeliveryZone> getCities() {
    return cities;
  }

  /**
   * Linear scan returning the first city whose id matches; null when the list is absent or nothing
   * matches.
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
   * The district is searched only inside the matched city, e.g. getDistrict(5, 12) returns null if
   * district 12 belongs to another city. It also returns null when the city or its district list
   * is missing.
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
