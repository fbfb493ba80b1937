package com.beltaro.request;

import com.beltaro.baseclass.ApiRequest;

public class ProductDetailRequest2 extends ApiRequest {

  public ProductDetailRequest2(String productType) {
    super("m10/");
    // Only the product type is sent; the server picks the current product of that type.
    this.params.addProperty("productType", productType);
  }
}
