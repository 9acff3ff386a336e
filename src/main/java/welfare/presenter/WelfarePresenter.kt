/*
 * Sends each welfare request through HttpManager and turns the raw JSON reply into a typed result
 * for the caller's listener. Every method follows the same path: build a RequestOption with
 * progress display off, set it on the manager instance, create the WelfareService call, and hand
 * it to doHttpDeal with the view's activity and an HttpOnNextListener. That listener parses the
 * reply with the shared Gson instance and reports success only when errcode is 0. Transport
 * errors, nonzero codes and parse failures all become onFailure. The presenter keeps no state of
 * its own beyond the view.
 */
package welfare.presenter

import api.WelfareService
import com.lorrira.weather.base_library.callback.AccountCallbacks
import com.lorrira.weather.base_library.mvp.BasePresenter
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.welfare_library.data.response.SignBean
import com.lorrira.weather.welfare_library.data.response.SignDoubleBean
import com.lorrira.weather.welfare_library.data.response.SignListBean
import com.lorrira.weather.welfare_library.data.response.TaskAwardBean
import com.lorrira.weather.welfare_library.data.response.TaskDoubleBean
import com.lorrira.weather.welfare_library.data.response.TaskListBean
import com.lorrira.weather.welfare_library.data.response.TaskVideoCompleteBean
import com.lorrira.weather.base_library.extend.AppGlobals

/**
 * view is read on every request through getActivity2, so it must be able to supply an activity for
 * as long as this presenter is used.
 */
class WelfarePresenter(val view: IWelfare.View) : IWelfare.Presenter {
    init {
        // Registration happens inside the constructor, so the view's setPresenter runs before the
        // constructor returns, and creating a WelfarePresenter is enough to connect the pair.
        view.setPresenter(this)
    }

    /**
     * The service call receives taskId first and uid second, and the parsed TaskAwardBean reaches
     * taskData only when its errcode is 0.
     */
    override fun getTaskAward(uid: String, taskId: String, taskData: AccountCallbacks.AccountResultListener<TaskAwardBean>) {
        val mInstance = HttpManager.instance()
        val mOptions = RequestOption()
        mOptions.setShowProgress(false)
        // The option is applied to the returned manager just before the request is dealt, so this
        // request runs with showProgress false.
        mInstance.setOption(mOptions)
        // Nothing is returned here; the only way the caller learns the outcome is through the
        // listener object built below.
        mInstance.doHttpDeal(view.getActivity2(), mInstance.createService(WelfareService::class.java).getTaskAward(taskId, uid),
                object : HttpOnNextListener() {

                    override fun onError(code: Int, model: ApiErrorModel?) {
                        // super.onError runs first so the base listener's own error handling still
                        // happens, and only then is the caller told of the failure.
                        super.onError(code, model)
                        taskData.onFailure()
                    }

                    override fun onNext(json: String) {
                        // A blank reply stops here with neither onSuccess nor onFailure, so the
                        // caller gets no callback at all for that request.
                        if (json.isBlank()) {
                            return
                        }
                        try {
                            // A reply that is the JSON literal null makes fromJson return null,
                            // and the non-null cast then throws, landing in the catch below as a
                            // failure.
                            val user = AppGlobals.gson.fromJson(json, TaskAwardBean::class.java) as TaskAwardBean
                            // errcode 0 marks success: a reply with errcode 0 goes to onSuccess,
                            // while one with errcode 1 goes to onFailure.
                            if (user.errcode == 0) {
                                taskData.onSuccess(user)
                            } else {
                                taskData.onFailure()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            taskData.onFailure()
                        }
                    }
                })
    }

    /**
     * This follows the same flow as getTaskAward and parses a TaskDoubleBean, but the service call
     * takes uid before taskId, the reverse of getTaskAward's call.
     */
    override fun taskDouble(uid: String, taskId: String, taskData: AccountCallbacks.AccountResultListener<TaskDoubleBean>) {
        val mInstance = HttpManager.instance()
        val mOptions = RequestOption()
        mOptions.setShowProgress(false)
        mInstance.setOption(mOptions)
        mInstance.doHttpDeal(view.getActivity2(), mInstance.createService(WelfareService::class.java).taskDouble(uid, taskId),
                object : HttpOnNextListener() {

                    override fun onError(code: Int, model: ApiErrorModel?) {
                        super.onError(code, model)
                        taskData.onFailure()
                    }

                    override fun onNext(json: String) {
                        // As in every method here, a blank reply returns without notifying
                        // taskData.
                        if (json.isBlank()) {
                            return
                        }
                        try {
                            val user = AppGlobals.gson.fromJson(json, TaskDoubleBean::class.java) as TaskDoubleBean
                            if (user.errcode == 0) {
                                taskData.onSuccess(user)
                            } else {
                                taskData.onFailure()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            taskData.onFailure()
                        }
                    }
                })
    }

    /**
     * Only uid goes to the service, and a TaskListBean is delivered when errcode is 0.
     */
    override fun getTaskData(uid: String, taskData: AccountCallbacks.AccountResultListener<TaskListBean>) {
        val mInstance = HttpManager.instance()
        val mOptions = RequestOption()
        mOptions.setShowProgress(false)
        mInstance.setOption(mOptions)
        mInstance.doHttpDeal(view.getActivity2(), mInstance.createService(WelfareService::class.java).getTaskData(uid),
                object : HttpOnNextListener() {

                    override fun onError(code: Int, model: ApiErrorModel?) {
                        super.onError(code, model)
                        taskData.onFailure()
                    }

                    override fun onNext(json: String) {

                        if (json.isBlank()) {
                            return
                        }
                        try {
                            val user = AppGlobals.gson.fromJson(json, TaskListBean::class.java) as TaskListBean
                            // A nonzero errcode is not passed on; the caller sees only onFailure,
                            // without the code.
                            if (user.errcode == 0) {
                                taskData.onSuccess(user)
                            } else {
                                taskData.onFailure()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            taskData.onFailure()
                        }

                    }
                })
    }

    /**
     * This takes the same parse-and-check path as the task calls, delivering a SignListBean to
     * onSuccess.
     */
    override fun signList(uid: String, taskData: AccountCallbacks.AccountResultListener<SignListBean>) {
        val mInstance = HttpManager.instance()
        val mOptions = RequestOption()
        mOptions.setShowProgress(false)
        mInstance.setOption(mOptions)
        mInstance.doHttpDeal(view.getActivity2(), mInstance.createService(WelfareService::class.java).signList(uid),
                object : HttpOnNextListener() {

                    override fun onError(code: Int, model: ApiErrorModel?) {
                        super.onError(code, model)
                        taskData.onFailure()
                    }

                    override fun onNext(json: String) {
                        if (json.isBlank()) {
                            return
                        }
                        try {
                            val user = AppGlobals.gson.fromJson(json, SignListBean::class.java) as SignListBean
                            if (user.errcode == 0) {
                                taskData.onSuccess(user)
                            } else {
                                taskData.onFailure()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            taskData.onFailure()
                        }
                    }
                })
    }

    /**
     * The reply is checked the same way, so a nonzero errcode reaches the caller only as an
     * onFailure call that carries no code or message.
     */
    override fun taskVideoComplete(uid: String, taskData: AccountCallbacks.AccountResultListener<TaskVideoCompleteBean>) {
        val mInstance = HttpManager.instance()
        val mOptions = RequestOption()
        mOptions.setShowProgress(false)
        mInstance.setOption(mOptions)
        mInstance.doHttpDeal(view.getActivity2(), mInstance.createService(WelfareService::class.java).taskVideoComplete(uid),
                object : HttpOnNextListener() {

                    override fun onError(code: Int, model: ApiErrorModel?) {
                        super.onError(code, model)
                        taskData.onFailure()
                    }

                    override fun onNext(json: String) {
                        if (json.isBlank()) {
                            return
                        }
                        try {
                            // Any field missing from the JSON is left by Gson at whatever default
                            // TaskVideoCompleteBean gives it, and the errcode check below then
                            // decides the outcome.
                            val user = AppGlobals.gson.fromJson(json, TaskVideoCompleteBean::class.java) as TaskVideoCompleteBean
                            if (user.errcode == 0) {
                                taskData.onSuccess(user)
                            } else {
                                taskData.onFailure()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            taskData.onFailure()
                        }
                    }
                })
    }

    /**
     * This sends uid alone and delivers a SignBean to onSuccess when errcode is 0.
     */
    override fun sign(uid: String, taskData: AccountCallbacks.AccountResultListener<SignBean>) {
        val mInstance = HttpManager.instance()
        val mOptions = RequestOption()
        mOptions.setShowProgress(false)
        mInstance.setOption(mOptions)
        mInstance.doHttpDeal(view.getActivity2(), mInstance.createService(WelfareService::class.java).sign(uid),
                object : HttpOnNextListener() {

                    override fun onError(code: Int, model: ApiErrorModel?) {
                        super.onError(code, model)
                        taskData.onFailure()
                    }

                    override fun onNext(json: String) {

                        // The blank check keeps an empty body away from Gson, so only non-blank
                        // text is ever parsed.
                        if (json.isBlank()) {
                            return
                        }
                        try {
                            val user = AppGlobals.gson.fromJson(json, SignBean::class.java) as SignBean
                            if (user.errcode == 0) {
                                taskData.onSuccess(user)
                            } else {
                                taskData.onFailure()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            taskData.onFailure()
                        }
                    }
                })
    }

    /**
     * This adds goldId to uid, passing uid first, and otherwise matches sign, parsing a
     * SignDoubleBean.
     */
    override fun signDouble(uid: String, goldId: String, taskData: AccountCallbacks.AccountResultListener<SignDoubleBean>) {
        val mInstance = HttpManager.instance()
        val mOptions = RequestOption()
        mOptions.setShowProgress(false)
        mInstance.setOption(mOptions)
        mInstance.doHttpDeal(view.getActivity2(), mInstance.createService(WelfareService::class.java).signDouble(uid, goldId),
                object : HttpOnNextListener() {

                    override fun onError(code: Int, model: ApiErrorModel?) {
                        super.onError(code, model)
                        taskData.onFailure()
                    }

                    override fun onNext(json: String) {
                        if (json.isBlank()) {
                            return
                        }
                        try {
                            // The parser is the shared AppGlobals.gson used by all seven methods,
                            // so any configuration there applies to every reply.
                            val user = AppGlobals.gson.fromJson(json, SignDoubleBean::class.java) as SignDoubleBean
                            if (user.errcode == 0) {
                                taskData.onSuccess(user)
                            } else {
                                taskData.onFailure()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Here too the failure carries no detail; the exception is only
                            // printed as a stack trace before the caller is told.
                            taskData.onFailure()
                        }
                    }
                })
    }
}
