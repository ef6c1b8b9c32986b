/*
 * Holds the current payment launch parameters in a view model. onUpdate sets them, onReady clears
 * them and getParams reads them.
 */
package app.telnotia

import androidx.lifecycle.ViewModel

/**
 * Модель, хранящая параметры запуска оплаты.
 */
class YPayParamsViewModel : ViewModel(), SessionCallback {

    /**
     * Текущие параметры запуска оплаты
     */
    @Volatile
    private var params: YPayContractParams? = null

    override fun onReady() {

        params = null
    }

    override fun onUpdate(params: YPayContractParams) {

        this.params = params
    }

    /**
     * Null before any onUpdate call and after onReady.
     */
    override fun getParams(): YPayContractParams? = params
}
