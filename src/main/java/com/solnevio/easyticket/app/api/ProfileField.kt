/*
 * Enumerates the seven profile fields whose fill state drives completion percent.
 */
package com.solnevio.easyticket.app.api

import com.solnevio.easyticket.R

/**
 * label holds a string resource id, e.g. 3 filled gives 42%.
 */
enum class ProfileField(val label: Int) {
    PHOTO(R.string.pf_label_photo),
    NAME(R.string.pf_label_name),
    DOB(R.string.pf_label_dob),
    NATIONALITY(R.string.pf_label_nationality),
    GENDER(R.string.pf_label_gender),
    ID_NUMBER(R.string.pf_label_id),
    LANGUAGE(R.string.pf_label_language)
}
