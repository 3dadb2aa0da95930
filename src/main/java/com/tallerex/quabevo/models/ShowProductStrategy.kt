package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * How a suggested product is shown; no field of it is read yet.
 */
class ShowProductStrategy : Serializable
