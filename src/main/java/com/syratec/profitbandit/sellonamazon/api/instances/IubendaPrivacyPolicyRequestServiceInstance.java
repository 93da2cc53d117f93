/*
 * Holds no state or behaviour; the class body is empty.
 */
package com.syratec.profitbandit.sellonamazon.api.instances;

public class IubendaPrivacyPolicyRequestServiceInstance {
}
