/*
 * View model whose only member is a lazily created, private SignatureResitory.
 */
package com.ralvarel.pharmacist.sign

import com.bralatec.baseui.viewmodel.BaseUcViewModel

class SignatureViewModel : BaseUcViewModel() {
    private val repo by lazy {
        SignatureResitory()
    }
}
