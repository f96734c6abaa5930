package com.solnevio.easyticket.app.util

import android.net.Uri
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.solnevio.easyticket.R
import com.solnevio.easyticket.databinding.DialogAccountSettingsBinding
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shared builder for the personal-information dialog.
 */
object AccountSettingsDialog {

    /**
     * @param currentUserData profile fields (name, email, dob, nationality,
     *   gender, idNumber, language, profileImageUrl) used to pre-fill the form.
     * @param onPickImage launches the image picker; the selected [Uri] is
     *   delivered back through the callback it receives.
     * @param onSave receives the updated field map.
     */
    fun show(
        activity: FragmentActivity,
        currentUserData: Map<String, Any?>,
        onPickImage: ((Uri) -> Unit) -> Unit,
        onSave: (Map<String, Any?>) -> Unit
    ) {
        val dialogBinding = DialogAccountSettingsBinding.inflate(activity.layoutInflater)
        // Captured by the picker callback and the Save handler, so Save sees the latest pick;
        // stays null if no image was chosen.
        var selectedImageUri: Uri? = null

        // Initialize text fields with current user data
        dialogBinding.etName.setText(currentUserData["name"] as? String ?: "")
        // A missing key or a non-String value leaves the field empty rather than failing.
        dialogBinding.etEmail.setText(currentUserData["email"] as? String ?: "")
        dialogBinding.etDob.setText(currentUserData["dob"] as? String ?: "")
        dialogBinding.actvNationality.setText(currentUserData["nationality"] as? String ?: "")
        dialogBinding.actvGender.setText(currentUserData["gender"] as? String ?: "")
        dialogBinding.etIdNumber.setText(currentUserData["idNumber"] as? String ?: "")
        dialogBinding.etLanguage.setText(currentUserData["language"] as? String ?: "")

        // A null or failing URL shows ic_person instead.
        val existingImageUrl = currentUserData["profileImageUrl"] as? String
        Glide.with(activity)
            .load(existingImageUrl)
            .placeholder(R.drawable.ic_person)
            .error(R.drawable.ic_person)
            .into(dialogBinding.ivProfileImage)

        // Setup Gender Dropdown
        val genders = arrayOf("Male", "Female", "Other", "Prefer not to say")
        // The pre-filled gender need not be one of these options; whatever text the field holds is
        // saved as is.
        val genderAdapter = ArrayAdapter(activity, android.R.layout.simple_dropdown_item_1line, genders)
        dialogBinding.actvGender.setAdapter(genderAdapter)

        // Setup Date of Birth Picker
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("Select Date of Birth")
            .build()

        dialogBinding.etDob.setOnClickListener {
            datePicker.show(activity.supportFragmentManager, "DOB_PICKER")
        }

        // selection is epoch milliseconds at UTC midnight of the picked day; it is written as
        // day/month/year in UTC, e.g. 05/03/1990, replacing any typed or pre-filled text.
        datePicker.addOnPositiveButtonClickListener { selection ->
            val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            dialogBinding.etDob.setText(formatter.format(Date(selection)))
        }

        // The picked image is previewed straight from its Uri and is only remembered, not
        // uploaded, until Save.
        val launchImagePicker = {
            onPickImage { imageUri ->
                selectedImageUri = imageUri
                dialogBinding.ivProfileImage.setImageURI(imageUri)
            }
        }

        // Both the image and the edit button open the same picker.
        dialogBinding.ivProfileImage.setOnClickListener { launchImagePicker() }
        dialogBinding.btnEditProfileImage.setOnClickListener { launchImagePicker() }

        // Cancel dismisses without calling onSave, so a picked image is discarded.
        MaterialAlertDialogBuilder(activity)
            .setTitle("Account Settings")
            .setView(dialogBinding.root)
            .setPositiveButton("Save Changes") { _, _ ->
                val updatedData = mapOf<String, Any?>(
                    "name" to dialogBinding.etName.text.toString(),
                    "email" to dialogBinding.etEmail.text.toString(),
                    "dob" to dialogBinding.etDob.text.toString(),
                    "nationality" to dialogBinding.actvNationality.text.toString(),
                    "gender" to dialogBinding.actvGender.text.toString(),
                    "idNumber" to dialogBinding.etIdNumber.text.toString(),
                    "language" to dialogBinding.etLanguage.text.toString(),
                    "profileImageUrl" to currentUserData["profileImageUrl"],
                    // Null unless the user picked a new image.
                    "newProfileImageUri" to selectedImageUri?.toString()
                )

                // profileImageUrl is passed through unchanged; callers tell a new image apart by
                // newProfileImageUri.
                onSave(updatedData)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
