package com.velsaro.tool.bean.dto.pdf;

import lombok.Data;

/**
 * PDF 内容样式公共父类
 **/
@Data
public class PdfContentDTO {

}
