/*
 * Builds the m13/ request for the user's account summary, sending only the given login key.
 */
package com.beltaro.request;

import com.beltaro.baseclass.ApiRequest;

public class UserCapitalRequest extends ApiRequest {

  public UserCapitalRequest(String loginKey) {
    super("m13/");
    this.params.addProperty("loginKey", loginKey);
  }
}
