/*
 * Carries the ArrayList<SsoToken> generic type so Gson can deserialize typed token lists.
 */
package dk.brarono.dorviren.ui2;

import com.google.gson.reflect.TypeToken;

import dk.dorviren.entities.SsoToken;

import java.util.ArrayList;

public final class SsoTokenListType extends TypeToken<ArrayList<SsoToken>> {
    SsoTokenListType() {}
}
