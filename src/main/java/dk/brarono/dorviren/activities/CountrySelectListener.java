/*
 * Callback for a chosen country; CountriesActivity implements it to store the choice and go back.
 */
package dk.brarono.dorviren.activities;

import dk.dorviren.entities.AvailableCountry;

public interface CountrySelectListener {
    void onCountrySelected(AvailableCountry availableCountry);
}
