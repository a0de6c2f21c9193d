/*
 * A Gson model of one receivable account. Because every property has a default, the type is "cash"
 * and the balances are null when the JSON leaves them out.
 */
package dk.dorviren.entities

import com.google.gson.annotations.SerializedName

data class Account(
    @SerializedName("account_receivable_type")
    var type: String = "cash",

    @SerializedName("balance")
    var balance: Balance? = null,

    @SerializedName("overdue_debt")
    var overdueDebt: Balance? = null,

    @SerializedName("payable_debt")
    var payableDebt: Balance? = null
)
