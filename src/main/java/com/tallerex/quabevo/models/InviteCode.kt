package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * The invite code made for the user; no field of it is read yet.
 */
class InviteCode : Serializable
