/*
 * A Gson model of an account summary holding the accounts, the consolidated invoices and the total
 * payable debt, each left null when the JSON omits it.
 */
package dk.dorviren.entities

import com.google.gson.annotations.SerializedName

data class AccountOverview(

    @SerializedName("accounts")
    var accounts: MutableList<Account>? = null,

    @SerializedName("consolidated_invoices")
    var consolidatedInvoices: MutableList<Invoice>? = null,
    @SerializedName("total_payable_debt")
    var totalPayableDebt: Balance? = null
)
