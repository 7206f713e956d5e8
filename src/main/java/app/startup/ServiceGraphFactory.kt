/*
 * Fills three roles, each depending on what target holds. As a ResultCallback it resumes a
 * ResultCallbackHandler with success or with the CallbackException, but only while that handler is
 * active. collectDeviceInfo builds a view-state JSON object and sets noOutputDevice according to
 * whether the UI mode is television. buildComponent treats target as a Context and wires a
 * RuntimeComponent. Executor, context and client factories come first, then store config, context
 * values and the store; those feed the scheduler, uploader and initializer behind the runtime
 * provider.
 */
package app.startup

import android.content.Context
import android.content.res.Configuration
import android.view.View
import app.wordlist.WordApiClient
import async.ResultCallbackHandler
import backend.ContextClientFactory
import callback.ResultCallback
import credentials.CallbackException
import factory.ContextFactory
import inject.SingletonProvider
import measurement.DeviceType
import measurement.UiModeHolder
import org.json.JSONException
import org.json.JSONObject
import runtime.ExecutorModule
import runtime.RuntimeComponent
import runtime.RuntimeFactory
import scheduling.DefaultSchedulerFactory
import scheduling.WorkSchedulerFactory
import storage.ContextValueFactory
import storage.StoreConfigFactory
import storage.StoreFactory
import upload.InitializerFactory
import upload.UploaderFactory
import viewstate.DeviceTypes
import viewstate.ViewStateJson

class ServiceGraphFactory @JvmOverloads constructor(@JvmField var target: Any? = null) : ResultCallback {

    override fun onResult(result: Any?) {
        // Any non-null result that is not a Void makes this cast throw ClassCastException.
        result as Void?
        val handler = target as ResultCallbackHandler
        // A handler that is no longer active is left alone, so the result is dropped.
        if (handler.isActive()) {
            handler.resumeWith(Result.success(Unit))
        }
    }

    override fun onFailure(e: Any?) {
        // e must be a CallbackException, or this cast throws before the handler is touched.
        e as CallbackException
        val handler = target as ResultCallbackHandler
        if (handler.isActive()) {
            handler.resumeWith(Result.failure(e))
        }
    }

    fun collectDeviceInfo(view: View): JSONObject {
        val data = ViewStateJson.create(0, 0, 0, 0)

        val uiModeManager = UiModeHolder.uiModeManager
        // A missing UiModeManager counts as not television. For example, a device in normal mode
        // gets DeviceType.UNKNOWN.
        val deviceType = if (uiModeManager != null &&
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        ) {
            DeviceTypes.television
        } else {
            DeviceType.UNKNOWN
        }

        try {
            data.put("noOutputDevice", deviceType == DeviceTypes.television)
        } catch (e: JSONException) {
            // The flag is left out when it cannot be written.
        }

        return data
    }

    fun buildComponent(): RuntimeComponent {
        // A null target gives IllegalStateException naming Context, while a non-Context target
        // fails the cast with ClassCastException.
        val context = target as Context?
            ?: throw IllegalStateException("${Context::class.java.canonicalName} must be set")

        val component = RuntimeComponent()
        component.executorProvider = SingletonProvider.wrap(ExecutorModule.ExecutorFactory.instance)
        val contextFactory = ContextFactory(context)
        component.contextFactory = contextFactory
        val client = WordApiClient(contextFactory)
        component.clientFactoryProvider = SingletonProvider.wrap(ContextClientFactory(contextFactory, client))
        // Reads contextFactory back from the component, so it must be assigned before this line.
        component.storeConfigFactory = StoreConfigFactory(component.contextFactory, 0)
        val contextValueProvider = SingletonProvider.wrap(ContextValueFactory(component.contextFactory))
        component.contextValueProvider = contextValueProvider
        // This one provider object fills several constructor slots below, so the scheduler,
        // uploader and initializer all share it.
        val storeProvider = SingletonProvider.wrap(StoreFactory(component.storeConfigFactory, contextValueProvider))
        component.storeProvider = storeProvider
        val workConfig = androidx.work.j_2()
        val schedulerFactory = WorkSchedulerFactory(component.contextFactory, storeProvider, workConfig)
        // Executor and client providers are read back from the component, so both must already be
        // assigned above.
        val executorProvider = component.executorProvider
        val clientFactoryProvider = component.clientFactoryProvider
        val defaultScheduler = DefaultSchedulerFactory(
            executorProvider, clientFactoryProvider, schedulerFactory, storeProvider, storeProvider
        )
        val uploader = UploaderFactory(
            component.contextFactory, clientFactoryProvider, storeProvider, schedulerFactory,
            executorProvider, storeProvider, storeProvider
        )
        val initializer = InitializerFactory(executorProvider, storeProvider, schedulerFactory, storeProvider)
        component.runtimeProvider = SingletonProvider.wrap(RuntimeFactory(defaultScheduler, uploader, initializer))

        return component
    }
}
