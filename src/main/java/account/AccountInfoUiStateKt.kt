/*
 * Save stays enabled only while both name validations pass.
 */
package account

fun AccountInfoUiState.isSaveButtonValid() =
    firstNameValidation && lastNameValidation
