package androidx.databinding;

/**
 * The application-level mapper DataBindingUtil loads by name; it merges this app's mapper, which in
 * turn brings in the base adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Each mapper added here is consulted for the layouts that DataBindingUtil resolves.
    addMapper(new org.alrenia.foxyvpn.DataBinderMapperImpl());
  }
}
