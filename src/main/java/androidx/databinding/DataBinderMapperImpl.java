/*
 * Registers the app's mapper in its constructor, so every lookup through this merged mapper
 * reaches the app's layouts.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; it hands the app's layouts to the app's
 * mapper, jp.telnovik.smpapp.ejje.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new jp.telnovik.smpapp.ejje.DataBinderMapperImpl());
  }
}
