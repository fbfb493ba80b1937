package com.beltaro.request;

import com.beltaro.baseclass.ApiRequest;

public class UserInfoRequest2 extends ApiRequest {

  public UserInfoRequest2(String loginKey) {
    super("m9/");
    // The key is passed in, because it is fetched right after login.
    this.params.addProperty("loginKey", loginKey);
  }
}
