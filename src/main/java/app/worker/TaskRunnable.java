/*
 * Runs one of many small background jobs, chosen by an int kind fixed at construction, using three
 * untyped fields whose roles differ per kind. The kinds cover fetching the app instance id under
 * analytics consent, setting or removing conditional and service values, filtering and logging
 * events through an optional EES evaluator, and saving default event parameters to the database.
 * They also cover an HTTP fetch whose result is posted back through the task executor, calling a
 * Callable and posting its result to a Handler, and replaying a lifecycle state onto a
 * LifecycleCallback. Each branch casts the fields without checks, so a constructor argument order
 * that does not match the kind fails with ClassCastException.
 */
package app.worker;

import measurement.AppInstanceIdClient;
import measurement.AppMeasurementHost;
import measurement.AppMeasurementImpl;
import measurement.AppMetadata;
import measurement.ConditionalEvent;
import measurement.ConsentType;
import measurement.Event;
import measurement.EventConfigStore;
import measurement.EventDataHelper;
import measurement.EventLogger;
import measurement.EventNameMatcher;
import measurement.EventProcessor;
import measurement.EventRecorder;
import measurement.InfoLogger;
import measurement.InstanceIdController;
import measurement.InstanceIdState;
import measurement.Params;
import measurement.ResponseCallback;
import measurement.ResponseDelivery;
import measurement.ServiceContext;
import measurement.ServiceEvent;
import measurement.ServiceHandler;
import measurement.ServiceWrapper;
import measurement.SettingsManager;
import measurement.TaskExecutor;
import measurement.UploadJobCallback;

import dispatch.ResultRunnable;
import job.JobHandlerWrapper;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Z_2;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.d0_2;
import com.google.android.gms.common.api.internal.e0_2;
import com.google.android.gms.common.internal.L_2;
import com.google.android.gms.internal.measurement.zzaa;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.measurement.zzcf;
import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.internal.measurement.zzfe;
import com.google.android.gms.internal.measurement.zzfr;
import com.google.android.gms.internal.measurement.zzfs;
import com.google.android.gms.internal.measurement.zzfv;
import com.google.android.gms.internal.measurement.zzfw;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable implements Runnable{
    /**
     * Selects the branch in run. Kinds 0 to 13 each have their own case; any other value falls to
     * the default lifecycle replay for an e0_2 host.
     */
    public final int kind;
    /**
     * Role depends on kind: for example the Callable in kind 0, the URL in kind 6, the Event in
     * kinds 3 and 4, and the LifecycleCallback in kind 13 and the default branch.
     */
    public Object target;
    /**
     * Secondary argument. It is the AppMetadata in kinds 2, 3, 5 and 7, the app id in kind 1, and
     * the saved-state key in the lifecycle kinds. In kind 6 it is the AppMeasurementHost whose
     * executor deliverResult uses.
     */
    public Object extra;
    /**
     * Often the object that owns or carries out the work, such as the ServiceWrapper,
     * InstanceIdController, Handler or lifecycle host. In kind 6 it is the ResponseCallback.
     */
    public Object holder;
    /**
     * Sets kind 0 and leaves the public fields for the caller to fill before run.
     */
    public TaskRunnable(){
        kind = 0;
    }
    /**
     * Stores the arguments in target, extra, holder order. Java picks this overload over the next
     * one only when the third argument's static type is Parcelable, and the two overloads place
     * their arguments differently.
     */
    public TaskRunnable(Object obj,Object obj1,Parcelable parcelable,int i){
        kind = i;
        target = obj;
        extra = obj1;
        holder = parcelable;
    }
    /**
     * Rotated order: the first argument becomes holder, the second target and the third extra.
     */
    public TaskRunnable(Object obj,Object obj1,Object obj2,int i){
        kind = i;
        holder = obj;
        target = obj1;
        extra = obj2;
    }
    /**
     * Builds the HTTP task (kind 6). str is passed to L_2.e but not kept; the URL is fetched in
     * run, and the callback is kept in holder.
     */
    public TaskRunnable(AppMeasurementHost appMeasurementHost, String str, URL url, ResponseCallback responseCallback) {
        kind = 6;
        extra = appMeasurementHost;
        L_2.e(str);
        target = url;
        holder = responseCallback;
    }
    @Override
    public final void run() {
        switch (kind){
            // Blocking variant of the instance id lookup: the result goes into the shared
            // AtomicReference, and a thread waiting on that reference is woken when the work is
            // done.
            case 7: {
                AtomicReference reference = (AtomicReference) target;
                // Holding the reference's monitor is required for the notify in the finally block;
                // without it notify throws IllegalMonitorStateException.
                synchronized (reference) {
                    try {
                        InstanceIdController controller = (InstanceIdController) holder;
                        ServiceContext context = (ServiceContext) controller.context;
                        try {
                            SettingsManager settings = context.settings;
                            ServiceContext.checkPresent(settings);
                            // The service is asked only when analytics storage consent is granted.
                            // Without consent every stored copy of the id is cleared.
                            if (settings.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                AppInstanceIdClient client = controller.client;
                                // With no client the branch returns early and leaves the
                                // reference's value as it was; the finally block still wakes the
                                // waiter.
                                if (client == null) {
                                    EventLogger logger = context.logger;
                                    ServiceContext.checkInitialized(logger);
                                    logger.error.log("Failed to get app instance id");
                                    return;
                                }
                                L_2.i((AppMetadata) extra);
                                reference.set(client.getAppInstanceId((AppMetadata) extra));
                                String str = (String) reference.get();
                                // A null answer is handed back in the reference but written to
                                // neither store, so previously stored ids stay in place.
                                if (str != null) {
                                    InstanceIdState instanceIdState = context.instanceIdState;
                                    ServiceContext.checkActive(instanceIdState);
                                    instanceIdState.appInstanceId.set(str);
                                    SettingsManager settingsManager = context.settings;
                                    ServiceContext.checkPresent(settingsManager);
                                    settingsManager.appInstanceId.set(str);
                                }
                                controller.afterServiceCall();
                            } else {
                                EventLogger logger = context.logger;
                                ServiceContext.checkInitialized(logger);
                                logger.notice.log("Analytics storage consent denied; will not get app instance id");
                                InstanceIdState instanceIdState = context.instanceIdState;
                                ServiceContext.checkActive(instanceIdState);
                                instanceIdState.appInstanceId.set(null);
                                SettingsManager settingsManager = context.settings;
                                ServiceContext.checkPresent(settingsManager);
                                settingsManager.appInstanceId.set(null);
                                // Clearing the reference makes the waiting thread see null instead
                                // of any older id.
                                reference.set(null);
                            }
                        } catch (RemoteException e) {
                            EventLogger logger = context.logger;
                            ServiceContext.checkInitialized(logger);
                            logger.error.logValue(e, "Failed to get app instance id");
                        }
                    } finally {
                        // wake up the thread waiting for the id
                        reference.notify();
                    }
                }
                return;
            }
            // Applies a conditional value after checkOnThread: a null property value removes it,
            // and any other value sets it.
            case 2: {
                ((ServiceWrapper) holder).impl.checkOnThread();
                ConditionalEvent conditionalEvent=(ConditionalEvent)target;
                if(conditionalEvent.property.getValue()==null){
                    ((ServiceWrapper) holder).impl.removeConditional((ConditionalEvent) target,(AppMetadata)extra);

                }else{
                    ((ServiceWrapper) holder).impl.setConditional((ConditionalEvent) target,(AppMetadata)extra);
                }
                break;
            }
            // Same rule for a ServiceEvent: a null value removes it, and anything else sets it.
            case 5: {
                ((ServiceWrapper) holder).impl.checkOnThread();
                ServiceEvent serviceEvent=(ServiceEvent)target;
                if(serviceEvent.getValue()==null){
                    ((ServiceWrapper) holder).impl.removeServiceEvent((ServiceEvent) target,(AppMetadata)extra);

                }else{
                    ((ServiceWrapper) holder).impl.setServiceEvent((ServiceEvent) target,(AppMetadata)extra);
                }
                break;
            }
            // Logs the Event through the service under the String in extra, after checkOnThread.
            case 4: {
                ((ServiceWrapper) holder).impl.checkOnThread();
                ((ServiceWrapper) holder).impl.logEvent((Event) target,(String)extra);
                break;
            }
            // Runs when an upload job is done: it logs, then has the job callback finish the
            // JobParameters kept in holder.
            case 10: {
                JobHandlerWrapper jobHandlerWrapper=(JobHandlerWrapper)target;
                ((EventLogger)extra).verbose.log("AppMeasurementJobService processed last upload request.");
                ((UploadJobCallback)jobHandlerWrapper.callback).finishJob((JobParameters)holder);
                return;
            }
            // Routes an event through optional EES processing before dispatch. Every path that
            // returns normally ends in at least one dispatchEvent with the same AppMetadata.
            case 3: {
                ServiceWrapper serviceWrapper = (ServiceWrapper) holder;
                Event event = (Event) target;
                AppMeasurementImpl appMeasurementImpl = serviceWrapper.impl;
                // A _cmp event whose _cis parameter is "referrer broadcast" or "referrer API" is
                // logged as filtered and renamed _cmpx, keeping its params, origin and timestamp.
                // Other _cmp events pass unchanged.
                if("_cmp".equals(event.name)){
                    Params params=event.params;
                    if((params !=null)&&(params.bundle.size()!=0) ){
                        String string=params.bundle.getString("_cis");
                        if("referrer broadcast".equals(string) || "referrer API".equals(string)){
                            EventLogger logger=appMeasurementImpl.getLogger();
                            String description=event.toString();
                            InfoLogger infoLogger=logger.info;
                            infoLogger.logValue(description,"Event has been filtered ");
                            event=new Event( "_cmpx",event.params,event.origin,event.timestamp);
                        }
                    }
                }
                // Read after the rename, so EES sees _cmpx for filtered events.
                String eventName=event.name;
                EventConfigStore eventConfigStore=appMeasurementImpl.configStore;
                EventProcessor eventProcessor=appMeasurementImpl.processor;
                AppMeasurementImpl.requireInitialized(eventConfigStore);
                AppMetadata appMetadata=(AppMetadata)extra;
                String str=appMetadata.appId;

                // EES runs only when the app id is non-empty and its stored config exists with a
                // nonzero zza(). Otherwise the event goes straight to the dispatch at the end of
                // this case.
                if(!TextUtils.isEmpty(str)){
                    zzfe config = (zzfe) eventConfigStore.configs.get(str);
                    if(config != null && config.zza() != 0){
                        String str2=appMetadata.appId;
                        appMeasurementImpl.getLogger().verbose.logValue(str2,"EES config found for");
                        EventConfigStore eventConfigStore1=appMeasurementImpl.configStore;
                        AppMeasurementImpl.requireInitialized(eventConfigStore1);
                        zzc evaluator=TextUtils.isEmpty(str2) ? null : (zzc)eventConfigStore1.evaluators.get(str2);

                        // A config without a loaded evaluator dispatches the event unchanged.
                        if(evaluator==null){
                            appMeasurementImpl.getLogger().verbose.logValue(str2,"EES not loaded for");
                            serviceWrapper.dispatchEvent(event,appMetadata);
                            return;
                        }
                        // Stays false if evaluation throws zzd, so an evaluation error leads to
                        // unchanged dispatch, just as a rejected evaluation does.
                        boolean applied = false;
                        try {
                            AppMeasurementImpl.requireInitialized(eventProcessor);
                            HashMap map=eventProcessor.toParamMap(event.params.toBundle(),true);
                            // The evaluator gets the name EventNameMatcher maps to, or the
                            // original name when there is no mapping. The dispatched event keeps
                            // its own name either way.
                            String translated=EventNameMatcher.translate(eventName, EventNameMatcher.sourceNames, EventNameMatcher.targetNames);
                            String str3 =translated == null ? eventName : translated;
                            applied = evaluator.zze(new zzaa(str3, event.timestamp, map));
                        }catch (zzd e) {
                            appMeasurementImpl.getLogger().error.logValues(appMetadata.gmpAppId, "EES error. appId, eventName", eventName);
                        }
                        if (!applied) {
                            appMeasurementImpl.getLogger().verbose.logValue(eventName, "EES was not applied to event");
                            serviceWrapper.dispatchEvent(event,appMetadata);
                            return;
                        }
                        // When zzg() is true, the event rebuilt from zza().zzb() is dispatched in
                        // place of the original; otherwise the original goes out.
                        if(evaluator.zzg()){
                            appMeasurementImpl.getLogger().verbose.logValue(eventName,"EES edited event");
                            AppMeasurementImpl.requireInitialized(eventProcessor);
                            serviceWrapper.dispatchEvent(eventProcessor.toEvent(evaluator.zza().zzb()),appMetadata);
                        } else {
                            serviceWrapper.dispatchEvent(event,appMetadata);
                        }
                        // Independently of any edit, when zzf() is true each event in zza().zzc()
                        // is converted and dispatched after the main one with the same
                        // AppMetadata.
                        if(evaluator.zzf()){
                            for (zzaa createdEvent:(List<zzaa>) evaluator.zza().zzc()) {
                                appMeasurementImpl.getLogger().verbose.logValue(createdEvent.zzd(),"EES logging created event");
                                AppMeasurementImpl.requireInitialized(eventProcessor);
                                serviceWrapper.dispatchEvent(eventProcessor.toEvent(createdEvent),appMetadata);
                            }
                        }
                        // Returning here keeps the fall-through dispatch below from sending the
                        // event a second time.
                        return;
                    }
                }
                serviceWrapper.dispatchEvent(event,appMetadata);
                break;
            }



            // Builds an _err event for the app id in target from the Bundle in extra, with origin
            // auto and the current wall-clock time, then logs it under that app id.
            case 11: {
                EventRecorder eventRecorder=(EventRecorder)holder;
                EventDataHelper eventDataHelper=eventRecorder.impl.getDataHelper();
                AppMeasurementImpl appMeasurementImpl2=eventRecorder.impl;
                appMeasurementImpl2.getClock();
                Event event3=eventDataHelper.createEvent((String)target,"_err", (Bundle) extra,"auto",System.currentTimeMillis(),false);
                L_2.i(event3);
                appMeasurementImpl2.logEvent(event3,(String)target);
                return;
            }

            // Sends the Bundle in extra as default event parameters for the AppMetadata in target.
            // A missing client or a RemoteException is only logged, with no retry.
            case 9: {
                AppMetadata appMetadata = (AppMetadata) target;
                InstanceIdController instanceIdController=((InstanceIdController)holder);
                AppInstanceIdClient appInstanceIdClient = instanceIdController.client;
                ServiceContext context = (ServiceContext) instanceIdController.context;
                if (appInstanceIdClient == null) {
                    EventLogger logger = context.logger;
                    ServiceContext.checkInitialized(logger);
                    logger.error.log("Failed to send default event parameters to service");
                    return;
                }
                try {
                    L_2.i(appMetadata);
                    appInstanceIdClient.setDefaultEventParameters((Bundle) extra, appMetadata);
                } catch (RemoteException e2) {
                    EventLogger logger = context.logger;
                    ServiceContext.checkInitialized(logger);
                    logger.error.logValue(e2, "Failed to send default event parameters to service");
                }
                return;
            }
            // Callback variant of kind 7: it runs the same consent check and store updates, but
            // the answer goes to the zzcf receiver in extra instead of a shared reference.
            case 8: {
                AppMetadata appMetadata1 = (AppMetadata) target;
                zzcf receiver = (zzcf) extra;
                InstanceIdController instanceIdController1 = (InstanceIdController) holder;
                // Stays null on consent denial, a missing client, a service failure or a null id,
                // so the receiver gets null in each of those cases.
                String str4=null;

                try {
                    ServiceContext context = (ServiceContext) instanceIdController1.context;
                    SettingsManager settings = context.settings;
                    ServiceContext.checkPresent(settings);
                    if (settings.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        AppInstanceIdClient appInstanceIdClient = instanceIdController1.client;
                        if (appInstanceIdClient == null) {
                            EventLogger logger = context.logger;
                            ServiceContext.checkInitialized(logger);
                            logger.error.log("Failed to get app instance id");
                        } else {
                            L_2.i(appMetadata1);
                            str4 = appInstanceIdClient.getAppInstanceId(appMetadata1);
                            if (str4 != null) {
                                InstanceIdState instanceIdState=context.instanceIdState;
                                ServiceContext.checkActive(instanceIdState);
                                instanceIdState.appInstanceId.set(str4);
                                SettingsManager settingsManager=context.settings;
                                ServiceContext.checkPresent(settingsManager);
                                settingsManager.appInstanceId.set(str4);
                            }
                            instanceIdController1.afterServiceCall();
                        }
                    } else {
                        EventLogger logger = context.logger;
                        ServiceContext.checkInitialized(logger);
                        logger.notice.log("Analytics storage consent denied; will not get app instance id");
                        InstanceIdState instanceIdState=context.instanceIdState;
                        ServiceContext.checkActive(instanceIdState);
                        instanceIdState.appInstanceId.set(null);
                        SettingsManager settingsManager=context.settings;
                        ServiceContext.checkPresent(settingsManager);
                        settingsManager.appInstanceId.set(null);
                    }
                } catch (RemoteException e3) {
                    EventLogger logger = ((ServiceContext) instanceIdController1.context).logger;
                    ServiceContext.checkInitialized(logger);
                    logger.error.logValue(e3, "Failed to get app instance id");
                } finally {
                    // the receiver always gets an answer, null when no id was obtained
                    EventDataHelper eventDataHelper=((ServiceContext) instanceIdController1.context).dataHelper;
                    ServiceContext.checkPresent(eventDataHelper);
                    eventDataHelper.deliverString(str4, receiver);
                }
                return;
            }
            // Saves default event parameters for the app id in extra, serialized from the Bundle
            // in holder, into the default_event_params table.
            case 1: {
                // The storage handler must be initialized, on its thread and ready before the
                // database is touched.
                ServiceHandler serviceHandler=((ServiceWrapper) target).impl.storage;
                AppMeasurementImpl.requireInitialized(serviceHandler);
                serviceHandler.checkOnThread();
                serviceHandler.checkReady();
                String appId=(String)extra;
                L_2.e(appId);
                L_2.e("dep");
                TextUtils.isEmpty("");

                Bundle bundle=(Bundle)holder;
                ServiceContext context=(ServiceContext)serviceHandler.context;
                Params params;
                // A null or empty bundle is stored as an empty parameter set rather than skipped,
                // so a row is still written for the app id.
                if(bundle== null || bundle.isEmpty()){
                    params=new Params(new Bundle());
                }else{
                    // Works on a copy, so removing or normalizing entries leaves the caller's
                    // Bundle unchanged.
                    Bundle bundle2 = new Bundle(bundle);
                    Iterator<String> it=bundle2.keySet().iterator();
                    while(it.hasNext()){
                        String next = it.next();
                        // Null keys are logged and removed through the iterator. Values that
                        // normalize to null are logged under their formatted name and removed.
                        // Every other key gets its normalized value written back with putParam.
                        if(next==null){
                            EventLogger logger=context.logger;
                            ServiceContext.checkInitialized(logger);
                            logger.error.log("Param name can't be null");
                            it.remove();
                            continue;
                        }
                        EventDataHelper eventDataHelper=context.dataHelper;
                        ServiceContext.checkPresent(eventDataHelper);
                        Object value=eventDataHelper.normalizeParamValue(bundle2.get(next),next);
                        if(value==null){
                            EventLogger logger=context.logger;
                            ServiceContext.checkInitialized(logger);
                            String paramName=context.nameFormatter.formatParamName(next);
                            logger.warning.logValue(paramName,"Param value can't be null");
                            it.remove();
                            continue;
                        }
                        EventDataHelper eventDataHelper2=context.dataHelper;
                        ServiceContext.checkPresent(eventDataHelper2);
                        eventDataHelper2.putParam(bundle2, next, value);
                    }
                    params=new Params(bundle2);
                }
                EventProcessor eventProcessor=serviceHandler.impl.processor;
                AppMeasurementImpl.requireInitialized(eventProcessor);
                // Serializes the cleaned params into a zzfs message with zzl given 0. Each key
                // becomes a zzfv built with zzj(key), gets its value through setParamValue and is
                // added with zze.
                zzfr builder = zzfs.zze();
                builder.zzl(0L);
                for(String str2: params.bundle.keySet()){
                    zzfv paramBuilder = zzfw.zze();
                    paramBuilder.zzj(str2);
                    Object i = params.bundle.get(str2);
                    L_2.i(i);
                    eventProcessor.setParamValue(paramBuilder, i);
                    builder.zze(paramBuilder);
                }
                byte[] data = ((zzfs) builder.zzaE()).zzby();

                EventLogger logger=context.logger;
                ServiceContext.checkInitialized(logger);
                // data.length is what gets logged as the data size.
                logger.verbose.logValues(context.nameFormatter.formatName(appId),"Saving default event parameters, appId, data size", Integer.valueOf(data.length));
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id",appId);
                contentValues.put("parameters", data);
                try {
                    // A return of -1 means the insert failed without throwing, and it is logged. A
                    // thrown SQLiteException is logged too, and neither is rethrown.
                    if (serviceHandler.getDatabase().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L){
                        ServiceContext.checkInitialized(logger);
                        logger.error.logValue(EventLogger.wrapAppId(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e5) {
                    ServiceContext.checkInitialized(logger);
                    logger.error.logValues(EventLogger.wrapAppId(appId), "Error storing default event parameters. appId", e5);
                }
                return;
            }
            // Calls the Callable in target on this thread and posts its result to the Handler in
            // holder. The result is wrapped in a kind 2 ResultRunnable with the
            // ButtonContentLambda in extra, so it is handled on the Handler's thread.
            case 0: {
                Object t=null;
                try{
                    t=((Callable<?>) target).call();
                } catch (Exception unused){
                    // a failed call is delivered as a null result
                }
                ((Handler) holder).post(new ResultRunnable(2, (ButtonContentLambda) extra, false, t));
                break;
            }

            // Removes the fragment in extra from the list only when it is present, so a fragment
            // already removed leads to nothing. Only then is a_2.a called with the fragment's a
            // field and the view at c.K.
            case 12: {
                List list = (List) target;
                Z_2 fragment=(Z_2)extra;
                if(list.contains(fragment)){
                    list.remove(fragment);
                    View view=fragment.c.K;
                    androidx.compose.runtime.changelist.a_2.a(fragment.a, view);
                }
                return;
            }
            case 6: {

                URL url = (URL) target;
                ServiceContext context = (ServiceContext) ((AppMeasurementHost) extra).context;
                TaskExecutor executor = context.executor;
                ServiceContext.checkInitialized(executor);
                // The fetch must pass checkOnThread on the executor before any connection is
                // opened.
                executor.checkOnThread();
                HttpURLConnection httpConnection = null;
                Map<String, List<String>> headerFields = null;
                int responseCode = 0;
                byte[] body;

                try {
                    URLConnection uc=url.openConnection();
                    // A non-HTTP connection is raised as an IOException so it takes the same
                    // failure delivery.
                    if (!(uc instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    HttpURLConnection opened = (HttpURLConnection) uc;
                    opened.setDefaultUseCaches(false);
                    // 60 s connect and 61 s read timeouts. Redirects are not followed, so a 3xx
                    // response is delivered as it is, with its headers.
                    opened.setConnectTimeout(60000);
                    opened.setReadTimeout(61000);
                    opened.setInstanceFollowRedirects(false);
                    opened.setDoInput(true);
                    // only a fully configured connection is disconnected after a failure
                    httpConnection = opened;
                    // Set before the body is read, so a failure while reading still reports the
                    // real status. For error statuses getInputStream throws, and the failure
                    // delivery carries that code.
                    responseCode = httpConnection.getResponseCode();

                    headerFields = httpConnection.getHeaderFields();

                    InputStream in = null;
                    try {
                        ByteArrayOutputStream bos;
                        bos = new ByteArrayOutputStream();
                        in = httpConnection.getInputStream();
                        byte[] byteStuff;
                        byteStuff = new byte[1024];
                        int i;
                        // Copies the stream in 1024-byte chunks until read returns 0 or less. For
                        // example, a 2500-byte body delivered in full reads takes 1024, 1024 and
                        // 452 bytes, then -1 ends the loop.
                        while (true) {
                            i = in.read( byteStuff);
                            if (i <= 0) {
                                break;
                            }
                            bos .write( byteStuff, 0, i);
                        }
                        body = bos.toByteArray();
                    } finally {
                        // Closed in finally so the stream is released even when reading fails.
                        if (in != null) {
                            in.close();
                        }
                    }
                } catch (IOException e) {
                    // An IOException is delivered with the code and headers known so far and no
                    // body. The code stays 0 and the headers null if the failure came before any
                    // response.
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                    deliverResult(responseCode, e, null, headerFields);
                    return;
                } catch (Throwable th) {
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                    deliverResult(responseCode, null, null, headerFields);
                    throw th;
                }
                // On success the connection is released before the body, status and headers are
                // delivered.
                httpConnection.disconnect();
                deliverResult(responseCode, null, body, headerFields);
                break;
            }
            // Replays a d0_2 host's state; the default branch does the same for an e0_2 host.
            case 13:
                dispatchLifecycleState();
                break;
            default: {
                // same replay for the support library host
                e0_2 host = (e0_2) holder;
                LifecycleCallback callback = (LifecycleCallback) target;
                // Each level adds one callback in order. For example, Z of 3 gives onCreate with
                // the saved bundle under the key in extra, then onStart and onResume; 0 or less
                // gives none.
                if (host.Z > 0) {
                    callback.onCreate(host.a0 != null ? host.a0.getBundle((String) extra) : null);
                }
                if (host.Z >= 2) {
                    callback.onStart();
                }
                if (host.Z >= 3) {
                    callback.onResume();
                }
                if (host.Z >= 4) {
                    callback.onStop();
                }
                if (host.Z >= 5) {
                    callback.onDestroy();
                }
            }

        }
    }

    // replays the host's current lifecycle state onto a newly registered callback
    private void dispatchLifecycleState() {
        // The state b sets how far the replay goes, as in the default branch: b of 5 runs all five
        // callbacks from onCreate through onDestroy, and onCreate gets null when c is null.
        if (((d0_2) holder).b > 0) {
            ((LifecycleCallback) target).onCreate(((d0_2) holder).c != null ? ((d0_2) holder).c.getBundle((String) extra) : null);
        }
        if (((d0_2) holder).b >= 2) {
            ((LifecycleCallback) target).onStart();
        }
        if (((d0_2) holder).b >= 3) {
            ((LifecycleCallback) target).onResume();
        }
        if (((d0_2) holder).b >= 4) {
            ((LifecycleCallback) target).onStop();
        }
        if (((d0_2) holder).b >= 5) {
            ((LifecycleCallback) target).onDestroy();
        }

    }


    /**
     * Posts a ResponseDelivery carrying this task, the status code, any IOException, the body and
     * the headers onto the executor. The response is therefore handled as a separate executor task
     * rather than inside the fetch.
     */
    public void deliverResult(int i, IOException anotherThing, byte[] uncaughtMightThrow, Map headerFields) {
        TaskExecutor executor = ((ServiceContext)((AppMeasurementHost) extra).context).executor;
        ServiceContext.checkInitialized(executor);
        executor.post(new ResponseDelivery(this,i,anotherThing,uncaughtMightThrow, headerFields));
    }
}
