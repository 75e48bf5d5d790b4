package androidx.databinding;

/**
 * The app's binder mapper, as the data binding build step would generate it: DataBindingUtil looks
 * it up by this name, and it hands each layout of the app to app.databinding.AppDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.databinding.AppDataBinderMapper());
  }
}
