/*
 * Room entity for the stored user, where id 0 lets Room assign the key on insert.
 */
package org.alrenia.foxyvpn.data.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
data class UserDb(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val userName: String,
    val password: String
)
