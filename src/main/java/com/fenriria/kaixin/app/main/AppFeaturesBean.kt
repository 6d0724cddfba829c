/*
 * Serializable entry pairing a name and icon resource with its AppFeaturesOperate.
 */
package com.fenriria.kaixin.app.main

import java.io.Serializable

class AppFeaturesBean : Serializable {

    var name: String? = null

    var iconResourceId:Int?=null

    var operate: AppFeaturesOperate? = null

}
