TEST_APPLICATION ${tcname}
INTERFACE
  provides : {run}
  requires : {${requirednamelist}}
USES {${liblist}}
<#if vars?has_content>
VARIABLES
<#list vars as var>
  ${var.name} : ${var.type}<#if var?has_next>;</#if>
</#list>
</#if>
SERVICES
  provided run ()
  Interface
    extrequires : {${requirednamelist?split(",")[0]}}
  Behavior
    Init i
    Final f
    {
      ${SUTinitsequence}
      i -- ${SUTcall} --> f
      ${SUToracle}
    }
  End
<#list requiredsigs as sig>

  required ${sig}
  End
</#list>
END_SERVICES
