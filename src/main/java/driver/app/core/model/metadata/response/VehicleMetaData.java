package driver.app.core.model.metadata.response;

import java.util.List;

/** The vehicle models of the meta data (remote config), in groups by vehicle type. */
public class VehicleMetaData {

    public List<ModelGroup> modelGroups;

    public static class ModelGroup {

        public int type;

        public List<VehicleModel> models;
    }

    public static class VehicleModel {

        public final int id;

        public final String name;

        public VehicleModel(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
