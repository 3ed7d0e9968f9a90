package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: the app's own mapper, as the data-binding compiler
 * generates it for the application module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.talvario.drivewell.DataBinderMapperImpl());
  }
}
