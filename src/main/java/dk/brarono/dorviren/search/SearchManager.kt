/*
 * Keeps one lazily created Search that holds the user's selected country. When the booking config
 * lists a "time_of_day" search parameter, it also holds the all-day timestamp.
 */
package dk.brarono.dorviren.search

import dk.dorviren.entities.Search
import dk.brarono.dorviren.ui2.BookingConfig
import dk.brarono.dorviren.ui2.AppPreferences
import dk.brarono.dorviren.n.daypart.DayPart


class SearchManager {
    var search: Search? = null

    private fun initSearch() {

        search = Search()
        search?.countryCode = AppPreferences.getInstance().getUserSelectedCountryName()

        if (BookingConfig.instance.hasSearchParameter("time_of_day")) {
            search!!.timeStamp = BookingConfig.instance.getTimeStamp(DayPart.ALL_DAY)
        }
    }

    fun initialize() {
        initSearch()
    }

    companion object {

        private var searchManager: SearchManager? = null

        /**
         * The first read creates the manager and runs initialize once; later reads return the same
         * instance and its current search.
         */
        val instance: SearchManager get() {
            if (searchManager == null) {
                searchManager = SearchManager()
                searchManager!!.initialize()
            }
            return searchManager as SearchManager
        }
    }
}
