// Stands in for Firestore's Kotlin entry point (firebase-firestore-ktx, not served):
// `Firebase.firestore` gives the in-memory FirebaseFirestore replacement.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
