package jp.telnovik.smpapp.ejje.api

import com.google.gson.reflect.TypeToken
import jp.telnovik.smpapp.ejje.model.Copyright

internal class CopyrightListType : TypeToken<List<Copyright?>?>()
