// Stand-in for com.facebook.model.GraphUser (Facebook Android SDK 3.x, which no registry here
// serves). It is a stand-in, not the SDK: the signed-in user of the stand-in Session, whose JSON holds
// "id", "name" and, when the test gave one, "email".
package com.facebook.model;

/**
 * Unlike the SDK's, no getters such as getId or getName; read the JSON.
 */
public interface GraphUser extends GraphObject {
}
