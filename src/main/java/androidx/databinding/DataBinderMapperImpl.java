package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app module's mapper, which brings in the chat library's
 * mapper and the base adapters through its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.orange.contultauorange.DataBinderMapperImpl());
  }
}
