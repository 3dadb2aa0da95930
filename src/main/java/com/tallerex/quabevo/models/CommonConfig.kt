package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * Shared server settings sent beside the app config; no field of it is read yet.
 */
class CommonConfig : Serializable
