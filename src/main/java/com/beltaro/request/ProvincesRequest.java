package com.beltaro.request;

import com.beltaro.baseclass.ApiRequest;

public class ProvincesRequest extends ApiRequest {
  /**
   * Adds no fields; the province list is the same for everyone.
   */
  public ProvincesRequest() {
    super("m30/");
  }
}
