/*
 * Gives the login endpoint's top-level JSON array a concrete list type of items.
 */
package org.alrenia.foxyvpn.data.network.model

import java.util.ArrayList

class LoginAndServersModelDto : ArrayList<LoginAndServersModelDtoItem>()
